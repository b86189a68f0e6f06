package sg.com.selsadex.loginmodule.data.impl

/**
 * Messages of the token errors that mark an expired or invalid login.
 */
enum class TokenErrors(val value: String) {
    GENERAL_MESSAGE("Something went wrong. Please try again."),
    EXPIRED_TOKEN_MESSAGE("Token expired"),
    INVALID_TOKEN_MESSAGE("Invalid token"),
    FB_EXPIRED_TOKEN_MESSAGE("Facebook token expired")
}
