/*
 * Wraps standard array calls in named functions; copyIntoWithDefaults uses mask bits to choose
 * default arguments.
 */
package kotlin.collections

// Bits of mask mark the arguments that take their default value.
fun Array<Any?>.copyIntoWithDefaults(destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int, mask: Int): Array<Any?> =
    copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        if ((mask and 4) != 0) 0 else startIndex,
        if ((mask and 8) != 0) size else endIndex
    )

/**
 * An array shorter than two gives an empty list.
 */
fun Array<Any?>.dropFirstTwo(): List<Any?> = drop(2)

fun IntArray.fillWithZeros() = fill(0)

fun Array<Any?>.fillWith(element: Any?) = fill(element)

/**
 * Example: [1, 2] gives "<1, 2>", and an empty array gives "<>".
 */
fun Array<Any?>.joinToAngleBrackets(buf: Appendable, transform: ((Any?) -> CharSequence)?): Appendable =
    joinTo(buf, prefix = "<", postfix = ">", transform = transform)
