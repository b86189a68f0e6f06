/*
 * Contract for writing and reading one refresh token under a fixed key.
 */
package sg.com.selsadex.loginmodule.store.refreshtoken

interface RefreshTokenRepo {
    fun set(token: String)
    fun get(): String

    companion object {
        const val REFRESH_TOKEN = "login-refresh-token"
        const val DEFAULT_TOKEN_VALUE = ""
    }
}
