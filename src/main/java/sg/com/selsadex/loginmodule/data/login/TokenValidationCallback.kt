package sg.com.selsadex.loginmodule.data.login

/**
 * Result of a JWT validation request: whether the token is valid, or the failure.
 */
interface TokenValidationCallback {
    fun onResponse(response: Boolean)
    fun onFailure(throwable: Throwable)
}
