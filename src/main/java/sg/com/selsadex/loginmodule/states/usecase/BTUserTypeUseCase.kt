/*
 * Adjusts a login response: a code 200 response listing a "bt" service with an empty userType
 * becomes a copy carrying "bt_premium".
 */
package sg.com.selsadex.loginmodule.states.usecase

import sg.com.selsadex.network.model.login.LoginResponse

class BTUserTypeUseCase {
    fun execute(loginResponse: LoginResponse): LoginResponse {
        if (loginResponse.code != 200) return loginResponse

        if (loginResponse.data == null) {
            return loginResponse
        }
        val btServiceAvailable = loginResponse.data!!.services.any { it.serviceCode == "bt" }
        // A non-empty userType from the server is kept, and copy leaves the incoming response
        // object untouched.
        return if (btServiceAvailable && loginResponse.data!!.userType.isEmpty()) {
            loginResponse.copy(data = loginResponse.data!!.copy(userType = "bt_premium"))
        } else {
            loginResponse
        }
    }
}
