/*
 * Declares a byte origin that reads into a Buffer and returns a Long result.
 */
package stream.buffer

import java.io.Closeable
import java.io.IOException
import okio.Timeout

interface Source : Closeable {
    @Throws(IOException::class)
    override fun close()

    fun timeout(): Timeout

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long
}
