/*
 * Wraps standard collection calls in named functions; joinToStringWithDefaults uses mask bits to
 * choose its defaults.
 */
package kotlin.collections

/**
 * The list must be sorted ascending; a missing element returns minus its insertion point minus
 * one, so it is always negative.
 */
fun <T : Comparable<T>> List<T?>.binarySearchFor(el: T?): Int = binarySearch(el)

@PublishedApi
internal fun <T > Iterable<T>.collectionSizeOrTen(): Int = collectionSizeOrDefault(10)

fun <T > Iterable<T>.joinToWithSeparator(buf: Appendable, separator: CharSequence): Appendable = joinTo(buf, separator)

// Bits of mask mark the arguments that take their default value.
fun <T > Iterable<T>.joinToStringWithDefaults(separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, transform: ((T) -> CharSequence)?, mask: Int): String =
    joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else prefix!!,
        postfix = if ((mask and 4) != 0) "" else postfix!!,
        transform = if ((mask and 32) != 0) null else transform
    )
