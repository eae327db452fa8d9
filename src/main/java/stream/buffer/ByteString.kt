/*
 * Wraps a byte array as a value. Reads go straight to the array and byteArray hands out a copy,
 * while write links the array itself into a Buffer. Equality is by content, and the hash is
 * computed once and cached.
 */
package stream.buffer

import codec.hex.encodeHex
import java.security.MessageDigest

open class ByteString(internal val data: ByteArray) {
    // 0 means not computed yet.
    internal var hashCode: Int = 0

    open val size: Int get() = data.size

    /**
     * A copy, so callers cannot change the bytes this instance and its cached hash depend on.
     */
    open val byteArray: ByteArray get() = data.copyOf()

    open val base64: String get() = okio.ByteString.of(*data).base64()

    open fun getByte(pos: Int): Byte = data[pos]

    open fun hex(): String = encodeHex(this)

    open fun digest(algorithm: String): ByteString =
        ByteString(MessageDigest.getInstance(algorithm).digest(data))

    /**
     * ASCII only: 'A' (65) becomes 97, which is 'a'; every byte outside 65..90 is kept, non-ASCII
     * ones included.
     */
    open fun toAsciiLowercase(): ByteString =
        ByteString(ByteArray(data.size) { if (data[it] in 'A'.code..'Z'.code) (data[it] + 32).toByte() else data[it] })

    /**
     * Out-of-range offsets or counts give false rather than an exception, and a byteCount of 0 at
     * valid offsets gives true.
     */
    open fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean =
        offset >= 0 && offset <= data.size - byteCount && otherOffset >= 0 && otherOffset <= other.size - byteCount &&
            (0 until byteCount).all { data[offset + it] == other[otherOffset + it] }

    // True when the first byteCount bytes of this and other are equal.
    open fun startsWith(other: ByteString, byteCount: Int): Boolean = other.rangeEquals(0, data, 0, byteCount)

    // Appends the bytes as one shared segment, without copying them.
    internal open fun write(buffer: Buffer) {
        val segment = Segment(data, 0, data.size)
        val head = buffer.head
        if (head == null) {
            // An empty buffer gets a one-segment ring whose prev and next are the segment itself.
            segment.prev = segment
            segment.next = segment
            buffer.head = segment
        } else {
            // Pushing after the tail appends at the end of the ring.
            head.prev!!.push(segment)
        }
        buffer.size += data.size
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is ByteString && other.size == size && other.rangeEquals(0, data, 0, size)

    override fun hashCode(): Int {
        // Contents whose hash is 0 are rehashed on every call, with the same result.
        if (hashCode == 0) hashCode = data.contentHashCode()
        return hashCode
    }

    override fun toString(): String = "[hex=${hex()}]"

    companion object {
        @JvmField
        val EMPTY = ByteString(ByteArray(0))
    }
}
