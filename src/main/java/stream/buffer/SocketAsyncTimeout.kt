/*
 * Supplies an AsyncTimeout that closes the socket when time runs out, so that blocked reads or
 * writes fail. Timeouts are reported as SocketTimeoutException, keeping any cause.
 */
package stream.buffer

import okio.AsyncTimeout
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {

    private val logger: Logger = Logger.getLogger("okio.Okio")

    override fun newTimeoutException(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply {
            if (cause != null) {
                initCause(cause)
            }
        }
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // An AssertionError is rethrown unless isAndroidGetsocknameError holds; in that case
            // it is logged like any other failure to close.
            if (!e.isAndroidGetsocknameError) throw e
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
