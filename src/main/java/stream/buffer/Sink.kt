/*
 * Declares a byte destination that accepts writes from a Buffer, and can be flushed, closed and
 * given a timeout.
 */
package stream.buffer

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Timeout

interface Sink : Closeable, Flushable {
    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout

    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)
}
