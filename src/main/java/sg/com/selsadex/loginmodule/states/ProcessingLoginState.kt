package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.ExpiryException
import sg.com.selsadex.loginmodule.data.login.ProcessLoginCallback
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.network.model.login.LoginResponse

/**
 * Sends the login request (password, Google or Facebook, by the request's login type) and stores
 * the session when the server accepts it. A first login on biometric hardware asks whether to
 * enable biometric login before the user counts as logged in.
 */
class ProcessingLoginState(
    val manager: LoginManager,
    private val apiRequestData: ApiRequestData,
    private val onSuccess: (() -> Unit)? = null
) : BaseState, ProcessLoginCallback {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        loginManager.getListener().startProcessingLogin()
        loginManager.loginAPIService.loginUser(apiRequestData, this)
    }

    override fun onBack() {
        loginManager.loginAPIService.cancel()
        loginManager.getListener().stopProcessingLogin()
        loginManager.changeState(LoggedOutState(loginManager))
    }

    override fun onResponse(response: LoginResponse) {
        with(loginManager) {
            userSession.saveSession(apiRequestData)
            userSession.loginType = apiRequestData.loginType
            saveLoginResponse(response)
            getListener().onLoginResponse(this, response)
            getListener().stopProcessingLogin()
            onSuccess?.invoke()
            if (shouldShowFingerPrintOptions() &&
                biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED
            ) {
                changeState(ShowBioEnableDialogState(this))
            } else {
                changeState(LoggedInState(this))
            }
        }
    }

    override fun onFailure(error: Throwable) {
        val listener = loginManager.getListener()
        listener.stopProcessingLogin()
        if (error is ExpiryException && error.isTokenExpired()) {
            listener.silentAuthentication(apiRequestData.loginType, error)
        } else {
            listener.loginError(error)
        }
        loginManager.changeState(LoggedOutState(loginManager))
    }
}
