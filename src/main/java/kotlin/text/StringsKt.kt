/*
 * Wraps kotlin.text calls in named functions, each delegating one call. Some fix ignoreCase to
 * true, and the WithDefaults variants use a mask bit to replace startIndex with a default.
 */
package kotlin.text

/**
 * "a.b.c" gives "c"; a string without a dot comes back whole.
 */
fun String.substringAfterLastDot() = substringAfterLast('.')

/**
 * "a.b.c" gives "a.b"; without a dot the whole string is returned.
 */
fun String.substringBeforeLastDot() = substringBeforeLast(".")

/**
 * Strips leading whitespace and the default "|" margin from each line.
 */
fun String.trimDefaultMargin() = trimMargin()


fun CharSequence.containsChar(ch: Char) = contains(ch)

fun CharSequence.containsText(text: CharSequence) = contains(text)

fun String.dropFirstChar(): String = drop(1)

fun CharSequence.endsWithChar(char: Char) = endsWith(char)

fun String.endsWithText(text: String) = endsWith(text)

/**
 * Accepts a null receiver: null against null gives true, and null against any other string gives
 * false.
 */
fun String?.equalsIgnoringCase(text: String?) = equals(text, ignoreCase = true)

fun CharSequence.indexOfIgnoringCase(text: String, startIndex: Int): Int {
    return indexOf(text, startIndex, ignoreCase = true)
}

// Bits of mask mark the arguments that take their default value.
fun CharSequence.indexOfCharWithDefaults(ch: Char, startIndex: Int, mask: Int): Int {
    // With bit 2 set the search starts at index 0.
    return indexOf(ch, if ((mask and 2) != 0) 0 else startIndex)
}

fun CharSequence.indexOfText(text: String): Int {
    return indexOf(text)
}

// lastIndexOf
fun CharSequence.lastIndexOfCharWithDefaults(ch: Char, startIndex: Int, mask: Int): Int {
    // With bit 2 set the search starts at lastIndex, so the whole sequence is searched backwards.
    return lastIndexOf(ch, if ((mask and 2) != 0) lastIndex else startIndex)
}

fun CharSequence.lastIndexOfText(text: String): Int {
    return lastIndexOf(text)
}

fun String.padStartWithZeros(length: Int): String = padStart(length, '0')

/**
 * Example: "-inf" with offset 1 and length 3 gives true; a length above 8 overruns "Infinity" and
 * gives false.
 */
fun String.regionMatchesInfinity(thisOffset: Int, length: Int): Boolean {
    return regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)
}

/**
 * Removes only one leading dot, so "..a" gives ".a".
 */
fun String.removeDotPrefix() = removePrefix(".")

/**
 * repeatBrackets(2) gives "[][]"; a negative count throws.
 */
fun repeatBrackets(times: Int): String {
    return "[]".repeat(times)
}

fun String.replaceChar(oldChar: Char, newChar: Char) = replace(oldChar, newChar)

fun String.replaceText(oldValue: String, newValue: String) = replace(oldValue, newValue)

fun CharSequence.splitOnChars(vararg delimiters: Char): List<String> = split(*delimiters)

fun String.isPrefixOfLocalhostUrl() = "http://localhost/".startsWith(this, ignoreCase = true)

fun String.startsWithIgnoringCase(prefix: String, startIndex: Int): Boolean {
    return startsWith(prefix, startIndex, ignoreCase = true)
}

fun CharSequence.startsWithMinus() = startsWith('-')

fun String.startsWithText(prefix: String) = startsWith(prefix)

fun String.startsWithTextAt(prefix: String, startIndex: Int): Boolean {
    return startsWith(prefix, startIndex)
}

/**
 * When the delimiter is missing, the whole string is returned.
 */
fun String.substringAfterChar(delimiter: Char) = substringAfter(delimiter)

fun String.substringAfterText(delimiter: String) = substringAfter(delimiter)

/**
 * Unlike substringAfterLastDot, this returns an empty string when there is no dot.
 */
fun String.substringAfterLastDotOrEmpty() = substringAfterLast('.', "")
