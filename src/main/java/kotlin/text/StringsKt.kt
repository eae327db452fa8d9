package kotlin.text

/**
 * Returns the whole string when it has no dot.
 */
fun String.A() = substringAfterLast('.')

fun String.B() = substringBeforeLast(".")

fun String.C() = trimMargin()


fun CharSequence.a(ch: Char) = contains(ch)

fun CharSequence.b(text: CharSequence) = contains(text)

fun String.c(): String = drop(1)

fun CharSequence.d(char: Char) = endsWith(char)

fun String.e(text: String) = endsWith(text)

fun String?.f(text: String?) = equals(text, ignoreCase = true)

/**
 * Matches ignoring case and returns -1 when text does not occur at or after startIndex.
 */
fun CharSequence.g(text: String, startIndex: Int): Int {
    return indexOf(text, startIndex, ignoreCase = true)
}

// Bits of mask mark the arguments that take their default value.
fun CharSequence.h(ch: Char, startIndex: Int, mask: Int): Int {
    return indexOf(ch, if ((mask and 2) != 0) 0 else startIndex)
}

fun CharSequence.i(text: String): Int {
    return indexOf(text)
}

// lastIndexOf
fun CharSequence.j(ch: Char, startIndex: Int, mask: Int): Int {
    // When bit 2 is set, the search starts at the last index and so covers the whole sequence.
    return lastIndexOf(ch, if ((mask and 2) != 0) lastIndex else startIndex)
}

fun CharSequence.k(text: String): Int {
    return lastIndexOf(text)
}

fun String.l(length: Int): String = padStart(length, '0')

/**
 * Compares length chars from thisOffset with the start of "Infinity", ignoring case; false when
 * either range runs past its string.
 */
fun String.m(thisOffset: Int, length: Int): Boolean {
    val other: String = "Infinity"
    val otherOffset: Int = 0
    val ignoreCase: Boolean = true
    return regionMatches(thisOffset, other, otherOffset, length, ignoreCase)
}

/**
 * Removes at most one leading dot.
 */
fun String.n() = removePrefix(".")

/**
 * o(2) gives "[][]"; a negative count throws.
 */
fun o(times: Int): String {
    return "[]".repeat(times)
}

fun String.p(oldChar: Char, newChar: Char) = replace(oldChar, newChar)

fun String.q(oldValue: String, newValue: String) = replace(oldValue, newValue)

fun CharSequence.r(vararg delimiters: Char): List<String> = split(*delimiters)

/**
 * The test is reversed: true when this string is a case-insensitive prefix of the fixed URL.
 */
fun String.s() = "http://localhost/".startsWith(this, ignoreCase = true)

fun String.t(prefix: String, startIndex: Int): Boolean {
    return startsWith(prefix, startIndex, ignoreCase = true)
}

fun CharSequence.u() = startsWith('-')

fun String.v(prefix: String) = startsWith(prefix)

fun String.w(prefix: String, startIndex: Int): Boolean {
    return startsWith(prefix, startIndex)
}

fun String.x(delimiter: Char) = substringAfter(delimiter)

fun String.y(delimiter: String) = substringAfter(delimiter)

/**
 * Unlike A, this returns an empty string when there is no dot.
 */
fun String.z() = substringAfterLast('.', "")
