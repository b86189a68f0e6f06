/*
 * Result of a logout: the LogoutResponse on success, or a message on failure.
 */
package sg.com.selsadex.loginmodule.callbacks

import sg.com.selsadex.network.model.login.LogoutResponse

sealed class OAuthLogoutResponse {
    class Success(val logoutResponse: LogoutResponse) : OAuthLogoutResponse()
    class Failure(val message: String) : OAuthLogoutResponse()
}
