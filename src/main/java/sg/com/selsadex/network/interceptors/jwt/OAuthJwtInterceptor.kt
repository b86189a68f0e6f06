/*
 * Refreshes by extending the OAuth session with the stored refresh token and blocks on the call;
 * an empty refresh token yields LoginResponse.default with no request.
 */
package sg.com.selsadex.network.interceptors.jwt

import sg.com.selsadex.network.model.login.LoginResponse

open class OAuthJwtInterceptor(jwtHelper: JwtHelper) : BaseJwtInterceptor(jwtHelper) {

    override fun executeRefreshLogin(): LoginResponse {
        val request = jwtHelper.extendSessionCredentials()
        return if (request.refreshToken.isNotEmpty()) {
            jwtHelper.networkInterface.postOAuthExtendSession(request).blockingGet()
        } else {
            LoginResponse.default
        }
    }
}
