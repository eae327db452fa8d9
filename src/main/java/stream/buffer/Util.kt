/*
 * A bounds check for byte ranges and a test for one Android socket-close error.
 */
package stream.buffer

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // The or is negative when either value is, and subtracting avoids overflow: size 10, offset 4
    // and byteCount 7 throw because 6 < 7.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

// Android may throw an AssertionError from Socket.close when getsockname fails.
internal val AssertionError.isAndroidGetsocknameError: Boolean
    get() = cause != null && message?.contains("getsockname failed") == true
