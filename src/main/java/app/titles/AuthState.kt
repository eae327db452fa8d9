package app.titles

/**
 * Sign-in states. Declaration order fixes each ordinal.
 */
enum class AuthState {
    FAIL,
    CONNECTING,
    SUCCESS,
    CANCELLED,
    SIGNED_OUT;

    companion object {
        // The start-up refresh posts SUCCESS, or CANCELLED when no session is stored.
        val AUTHORIZED = SUCCESS
        val UNAUTHORIZED = CANCELLED
    }
}
