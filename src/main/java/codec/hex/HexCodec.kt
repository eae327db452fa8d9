/*
 * Converts between ByteString and hexadecimal text, two characters per byte. Encoding always
 * writes lowercase digits, and decoding accepts either case.
 */
package codec.hex

import stream.buffer.ByteString

private val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

fun decodeHex(s: String): ByteString {
    // Odd lengths are rejected; an empty string gives an empty ByteString.
    require(s.length % 2 == 0) { "Unexpected hex string: $s" }

    val bytes = ByteArray(s.length / 2).apply {
        for (i in 0 until size) {
            val high = s[i * 2].hexDigitValue()
            val low = s[i * 2 + 1].hexDigitValue()
            // For "a7": high is 10 and low is 7, so (10 shl 4) + 7 = 167, stored as the byte -89.
            this[i] = ((high shl 4) + low).toByte()
        }
    }

    return ByteString(bytes)
}

fun encodeHex(data: ByteString): String {
    val result = CharArray(data.data.size * 2)
    var c = 0
    for (byte in data.data) {
        val b = byte.toInt()
        // A negative byte sign-extends, but the 0xf masks keep only its low eight bits, so -89
        // encodes back to "a7".
        result[c++] = HEX_DIGITS[(b shr 4) and 0xf]
        result[c++] = HEX_DIGITS[b and 0xf]
    }

    return String(result)
}

// Value of a single hex digit, either case.
private fun Char.hexDigitValue(): Int {
    return when (this) {
        in '0'..'9' -> this - '0'
        in 'a'..'f' -> this - 'a' + 10
        in 'A'..'F' -> this - 'A' + 10
        else -> throw IllegalArgumentException(
            """Unexpected hex digit: $this"""
        )
    }
}

internal val EMPTY: ByteString = ByteString(ByteArray(0))
const val zero: Int = 0
