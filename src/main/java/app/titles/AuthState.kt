package app.titles

/**
 * Sign-in states. Declaration order fixes each ordinal.
 */
enum class AuthState {
    FAIL,
    CONNECTING,
    SUCCESS,
    CANCELLED,
    SIGNED_OUT
}
