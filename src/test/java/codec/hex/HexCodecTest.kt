/*
 * Checks that hex encoding gives lower-case pairs, with -1 as ff, that decoding ignores case, and
 * that an odd digit count throws IllegalArgumentException.
 */
package codec.hex

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import stream.buffer.ByteString

class HexCodecTest {
    @Test
    fun encodesAndDecodesHex() {
        assertEquals("003fff", encodeHex(ByteString(byteArrayOf(0, 0x3f, -1))))
        assertArrayEquals(byteArrayOf(0, 0x3f, -1), decodeHex("003FfF").byteArray)
        assertThrows(IllegalArgumentException::class.java) { decodeHex("abc") }
    }
}
