package kotlin

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {
    @Test
    fun helpersDoWhatTheirNamesSay() {
        assertEquals("tar" to "", "tar".A() to "tar".z())
        assertEquals("gz" to "a.tar", "a.tar.gz".A() to "a.tar.gz".B())
        assertTrue("INF".m(0, 3))
        assertTrue("HTTP://".s())
        assertFalse("x".s())
        assertEquals(-1, "abc".g("B", 2))
        assertEquals("a, b", listOf("a", "b").d(null, null, null, null, 1 or 2 or 4 or 32))
        assertEquals("<1, 2>", arrayOf<Any?>(1, 2).e(StringBuilder(), null).toString())
        val dest = arrayOfNulls<Any?>(3)
        arrayOf<Any?>(1, 2).a(dest, 1, 9, 9, 4 or 8)
        assertArrayEquals(arrayOf<Any?>(null, 1, 2), dest)
    }
}
