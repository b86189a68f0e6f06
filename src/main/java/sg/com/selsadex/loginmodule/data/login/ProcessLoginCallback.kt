package sg.com.selsadex.loginmodule.data.login

import sg.com.selsadex.network.model.login.LoginResponse

/**
 * Result of a login request.
 */
interface ProcessLoginCallback {
    fun onResponse(response: LoginResponse)
    fun onFailure(error: Throwable)
}
