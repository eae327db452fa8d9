/*
 * Implements a ByteString whose content is spread over several byte arrays, each contributing one
 * slice. directory holds n cumulative end offsets followed by n start positions, one per array.
 * Single-byte and range reads find the right slice by binary search over the first half. Writing,
 * copying, hashing and digesting walk the slices in order. The superclass gets an empty array, so
 * operations without their own override here go through a contiguous copy.
 */
package stream.buffer

import codec.hex.encodeHex
import java.security.MessageDigest
import java.util.Arrays
import kotlin.math.min

/**
 * Example: slice A starting at index 2 with 3 bytes, then slice B starting at 0 with 4 bytes,
 * gives directory [3, 7, 2, 0] and size 7.
 */
internal class SegmentedByteString(
     @Transient private val segments: Array<ByteArray>,
     @Transient private val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    override val size get() = directory[segments.size - 1]

    override fun write(buffer: Buffer) {
        var s = 0
        var segmentOffset = 0
        while (s < segments.size) {
            val segmentPos = directory[segments.size + s]
            // The cumulative end minus the running offset gives this slice's length.
            val segmentSize = directory[s] - segmentOffset
            val segment = Segment(segments[s], segmentPos, segmentPos + segmentSize)
            val tail = buffer.head
            when {
                // An empty buffer gets a one-segment circular list. Otherwise the segment is
                // pushed after the tail, which is head.prev.
                tail == null -> {
                    segment.prev = segment
                    segment.next = segment.prev
                    buffer.head = segment.next
                }
                else -> tail.prev!!.push(segment)
            }
            segmentOffset += segmentSize
            s++
        }
        // The buffer's size grows once, by the total length, after all slices are linked.
        buffer.size += size
    }

    fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        val segmentCount = segments.size
        var s = 0
        var pos = 0
        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            // pos equals the cumulative start of this slice, so the same value is both the count
            // and the write position.
            val byteCount = nextSegmentOffset - pos
            System.arraycopy(segment, segmentPos, result, pos, byteCount)
            pos += byteCount
            s++
        }
        return result
    }

    override fun getByte(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        // index of the segment that holds pos
        var segment = Arrays.binarySearch(directory, 0, segments.size, pos + 1)
        if (segment < 0) segment = segment.inv()
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Any ByteString with the same size and the same bytes compares equal, whatever its
            // layout.
            other is ByteString && other.size == size && startsWith(
                other,
                size
            ) -> true
            else -> false
        }
    }

    /**
     * Feeds each slice to the digest in order, so the result matches a digest of the concatenated
     * bytes.
     */
    override fun digest(algorithm: String): ByteString {
        val messageDigest: MessageDigest = MessageDigest.getInstance(algorithm)
        var s = 0
        var segmentOffset = 0
        while (s < segments.size) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            val byteCount = nextSegmentOffset - segmentOffset
            messageDigest.update(segment, segmentPos, byteCount)
            segmentOffset = nextSegmentOffset
            s++
        }
        val digest = messageDigest.digest()
        return ByteString(digest)
    }

    override fun hashCode(): Int {
        val result = hashCode
        // Zero means not computed yet, so content that hashes to 0 is recomputed on every call.
        if (result != 0) return result
        var hashCode = 1
        var s = 0
        var pos = 0
        while (s < segments.size) {
            val segmentPos = directory[segments.size + s]
            val segmentOffset = directory[s]
            val segment = segments[s]
            val end = segmentPos + (segmentOffset - pos)
            s++
            for (j in segmentPos until end) {
                // 31 * h + byte from 1, over the bytes in order, gives the same formula as
                // Arrays.hashCode on the concatenated content.
                hashCode = 31 * hashCode + segment[j]
            }
            pos = segmentOffset
        }
        this.hashCode = hashCode
        return hashCode
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int,
        byteCount: Int): Boolean
    {

        var otherPos = otherOffset
        // Out-of-range arguments return false instead of throwing.
        if (offset < 0 || offset > size - byteCount || otherPos < 0 || otherPos > other.size - byteCount
        ) return false
        val limit = offset + byteCount
        var index = Arrays.binarySearch(directory, 0, segments.size, offset + 1)
        if (index < 0) index = index.inv()
        var pos = offset


        while (pos < limit) {
            val segmentOffset = if (index == 0) 0 else directory[index - 1]
            val segmentSize = directory[index] - segmentOffset
            val segmentPos = directory[segments.size + index]

            // Compares up to whichever comes first, the end of the range or the end of this slice;
            // later rounds move to the next slice.
            val commonLength = min(limit, segmentOffset + segmentSize) - pos
            val posInSegment = segmentPos + (pos - segmentOffset)
            val segment = segments[index]

            var equals = true
            for (j in 0 until commonLength) {
                if (segment[j + posInSegment] != other[j + otherPos] ) {
                    equals = false
                    break
                }
            }
            if (!equals) {
                return false
            }

            otherPos += commonLength
            pos += commonLength


            index++
        }

        return true
    }

    override fun hex(): String = encodeHex(copyAsByteString())

    override fun startsWith(other: ByteString, byteCount: Int): Boolean {
        if (size - byteCount < 0) return false
        // Searching 1 selects the slice that holds byte 0.
        var index = Arrays.binarySearch(directory, 0, segments.size, 1)
        if (index < 0) index = index.inv()
        var pos = 0
        var otherOffset = 0
        while (pos < byteCount) {
            val segmentOffset = if (index == 0) 0 else directory[index - 1]
            val segmentSize = directory[index] - segmentOffset
            val segmentPos = directory[segments.size + index]

            val commonLength = minOf(byteCount, segmentSize + segmentOffset) - pos

            // Each slice is checked through other's own rangeEquals against this slice's array, so
            // other may be segmented too.
            if (!other.rangeEquals(otherOffset, segments[index], segmentPos + (pos - segmentOffset),
                    commonLength
                )
            ) {
                return false
            }
            otherOffset += commonLength
            pos += commonLength
            index++
        }
        return true
    }

    /**
     * hex, base64, toString and toAsciiLowercase all rely on this flattened copy.
     */
    private fun copyAsByteString(): ByteString =
        ByteString(toByteArray())

    override val base64: String
        get() = copyAsByteString().base64

    override val byteArray: ByteArray
        get() = toByteArray()

    override fun toString(): String = copyAsByteString().toString()


    override fun toAsciiLowercase(): ByteString = copyAsByteString().toAsciiLowercase()

}
