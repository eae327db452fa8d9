/*
 * Checks that a SegmentedByteString spread over slices of two arrays behaves like the equal flat
 * ByteString in size, bytes, equality both ways, hash, encodings, digest and indexing. It also
 * checks that writing either one into a Buffer links segments marked shared rather than copying
 * bytes.
 */
package stream.buffer

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SegmentedByteStringTest {
    private val flat = ByteString("Hello, w".toByteArray())

    // "Hel" from position 0 and "lo, w" from position 2: directory [3, 8, 0, 2].
    private val segmented = SegmentedByteString(
        arrayOf("Hel".toByteArray(), "xxlo, w".toByteArray()), intArrayOf(3, 8, 0, 2)
    )

    @Test
    fun segmentedActsAsTheFlatByteString() {
        assertEquals(8, segmented.size)
        assertArrayEquals(flat.byteArray, segmented.byteArray)
        assertEquals(flat, segmented)
        assertEquals(segmented, flat)
        assertEquals(flat.hashCode(), segmented.hashCode())
        // Only the case of the final byte differs, so the comparison must reach the end of the
        // second slice.
        assertFalse(segmented == ByteString("Hello, W".toByteArray()))
        assertEquals(flat.hex(), segmented.hex())
        assertEquals("SGVsbG8sIHc=", segmented.base64)
        assertEquals(flat.digest("SHA-256"), segmented.digest("SHA-256"))
        assertEquals('o'.code.toByte(), segmented.getByte(4))
        assertTrue(segmented.rangeEquals(2, "llo".toByteArray(), 0, 3))
    }

    @Test
    fun writeLinksSharedSegmentsIntoTheBuffer() {
        val buffer = Buffer()
        flat.write(buffer)
        segmented.write(buffer)
        assertEquals(16L, buffer.size)
        val out = StringBuilder()
        var s = buffer.head!!
        do {
            assertTrue(s.shared)
            out.append(String(s.data, s.pos, s.limit - s.pos))
            // A Buffer's segments form a ring, so the walk ends when it gets back to head; the
            // pieces must read both strings in order.
            s = s.next!!
        } while (s !== buffer.head)
        assertEquals("Hello, wHello, w", out.toString())
    }
}
