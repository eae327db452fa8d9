/*
 * Checks that a SocketAsyncTimeout entered before a blocking read closes the socket once 200 ms
 * pass, and that exit then reports the timeout as reached.
 */
package stream.buffer

import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit

class SocketAsyncTimeoutTest {
    @Test(timeout = 10_000)
    fun unansweredSocketIsClosed() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val socket = Socket(server.inetAddress, server.localPort)
            server.accept().use {
                val timeout = SocketAsyncTimeout(socket)
                timeout.timeout(200, TimeUnit.MILLISECONDS)
                timeout.enter()
                try {
                    // The accepted side never writes, so this read blocks until the closed socket
                    // ends it with an IOException.
                    socket.getInputStream().read()
                } catch (expected: IOException) {
                }
                assertTrue(timeout.exit())
                assertTrue(socket.isClosed)
            }
        }
    }
}
