package sg.com.selsadex.loginmodule.data.login

import sg.com.selsadex.network.model.login.LogoutResponse

/**
 * Result of a logout request; a failure is a Throwable or a message.
 */
interface ProcessLogoutCallback {
    fun onResponse(response: LogoutResponse)
    fun onFailure(error: Any)
}
