/*
 * Checks that SegmentPool hands the most recently recycled segment back first, with its limit
 * reset to 0. It also checks that the pool holds at most 65536 bytes, which is eight 8192-byte
 * segments, so the ninth one recycled is not kept.
 */
package stream.buffer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class SegmentPoolTest {
    @Test
    fun recycledSegmentIsHandedBackUpToTheCap() {
        SegmentPool.head = null
        SegmentPool.byteCount = 0
        val segments = List(9) { SegmentPool.take() }
        segments[7].limit = 100
        SegmentPool.recycle(Segment(ByteArray(10), 0, 10))
        segments.forEach { SegmentPool.recycle(it) }
        assertEquals(65536L, SegmentPool.byteCount)
        val taken = SegmentPool.take()
        assertSame(segments[7], taken)
        assertEquals(0, taken.limit)
        assertEquals(65536L - 8192, SegmentPool.byteCount)
        assertNotSame(segments[8], SegmentPool.take())
    }
}
