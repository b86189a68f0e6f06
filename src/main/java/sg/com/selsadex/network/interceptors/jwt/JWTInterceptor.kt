/*
 * Refreshes by signing in again with the stored credentials and blocks on the call; when no
 * password is stored it returns LoginResponse.default without a network request.
 */
package sg.com.selsadex.network.interceptors.jwt

import sg.com.selsadex.network.model.login.LoginResponse

class JWTInterceptor(jwtHelper: JwtHelper) : BaseJwtInterceptor(jwtHelper) {

    override fun executeRefreshLogin(): LoginResponse {
        val request = jwtHelper.reloginCredentials()
        return if (request.password.isNotEmpty()) {
            jwtHelper.networkInterface.postUserSignin(request).blockingGet()
        } else {
            LoginResponse.default
        }
    }
}
