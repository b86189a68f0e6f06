package sg.com.selsadex.loginmodule.external.data

/**
 * The user's entitlement, derived from the session.
 */
enum class UserType {
    PAID,
    LITE,
    REGISTERED,
    LOGGED_OUT
}
