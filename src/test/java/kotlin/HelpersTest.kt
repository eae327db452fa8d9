/*
 * Pins what small string and array helpers return on edge inputs, including a name without a dot,
 * a name with several dots and a search that starts past its match.
 */
package kotlin

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {
    @Test
    fun helpersDoWhatTheirNamesSay() {
        assertEquals("tar" to "", "tar".substringAfterLastDot() to "tar".substringAfterLastDotOrEmpty())
        assertEquals("gz" to "a.tar", "a.tar.gz".substringAfterLastDot() to "a.tar.gz".substringBeforeLastDot())
        assertTrue("INF".regionMatchesInfinity(0, 3))
        assertTrue("HTTP://".isPrefixOfLocalhostUrl())
        assertFalse("x".isPrefixOfLocalhostUrl())
        // Searching from index 2 starts after the b at index 1, so the result is -1.
        assertEquals(-1, "abc".indexOfIgnoringCase("B", 2))
        assertEquals("a, b", listOf("a", "b").joinToStringWithDefaults(null, null, null, null, 1 or 2 or 4 or 32))
        assertEquals("<1, 2>", arrayOf<Any?>(1, 2).joinToAngleBrackets(StringBuilder(), null).toString())
        val dest = arrayOfNulls<Any?>(3)
        arrayOf<Any?>(1, 2).copyIntoWithDefaults(dest, 1, 9, 9, 4 or 8)
        // Copying starts at index 1 of dest, so slot 0 stays null.
        assertArrayEquals(arrayOf<Any?>(null, 1, 2), dest)
    }
}
