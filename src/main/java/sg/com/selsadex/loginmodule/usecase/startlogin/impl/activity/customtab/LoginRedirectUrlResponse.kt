/*
 * Outcome of a redirect step: success, or failure with a message.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

sealed class LoginRedirectUrlResponse {
    object Success : LoginRedirectUrlResponse()
    class Failure(val message: String) : LoginRedirectUrlResponse()
}
