/*
 * Holds the outcome of fetching a JWT: both tokens, or the failure's throwable.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

sealed class JwtResult {
    class Success(val jwtToken: String, val refreshToken: String) : JwtResult()
    class Error(val throwable: Throwable) : JwtResult()
}
