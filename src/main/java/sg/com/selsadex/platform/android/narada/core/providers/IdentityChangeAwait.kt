package sg.com.selsadex.platform.android.narada.core.providers

/**
 * Defines how getToken() should await an identity change before returning a result.
 */
enum class IdentityChangeAwait {
    /** Resolve immediately without waiting for identity changes (default behavior) */
    None,

    /** Wait for user login completion */
    UserLogin,

    /** Wait for logout completion */
    UserLogout,
}
