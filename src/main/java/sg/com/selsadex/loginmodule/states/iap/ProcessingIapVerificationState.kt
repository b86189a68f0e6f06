/*
 * Sends the in-app purchase verification request on entry and receives its result as the callback.
 * On error it tells the listener and returns to logged-in or logged-out, based on user type. On
 * success it stores the purchase data and the response token. It then saves the session as an
 * in-app-purchase login and hands registered users to an internal logout, while other users go
 * straight to the verified state.
 */
package sg.com.selsadex.loginmodule.states.iap

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.iap.InAppPurchaseData
import sg.com.selsadex.loginmodule.data.iap.ProcessIapVerificationCallback
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.states.BaseState
import sg.com.selsadex.loginmodule.states.LoggedInState
import sg.com.selsadex.loginmodule.states.LoggedOutState
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse

class ProcessingIapVerificationState (val manager: LoginManager, private val apiRequestData: ApiRequestData)
    : BaseState, ProcessIapVerificationCallback {
    /**
     * Assignments are ignored, so this always resolves to the constructor's manager.
     */
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        loginManager.loginAPIService.verifyPurchase(apiRequestData, this)
    }

    override fun verifyPurchaseError(error: Throwable) {
        loginManager.getListener().verifyPurchaseError(error)
        // the next state is based on userType
        loginManager.changeState(
            when (loginManager.userSession.userType) {
                UserType.REGISTERED -> LoggedInState(manager)
                else -> LoggedOutState(manager)
            }
        )
    }

    override fun verifyPurchaseSuccess(response: VerifyPurchaseResponse) {
        loginManager.userSession.apply {
            // The credentials are passed by position as token, name, id, and any missing or null
            // entry becomes an empty string.
            inAppPurchaseData = InAppPurchaseData(
                apiRequestData.loginCredentials["purchaseToken"] as String? ?: "",
                apiRequestData.loginCredentials["subscriptionName"] as String? ?: "",
                apiRequestData.loginCredentials["subscriptionId"] as String? ?: ""
            )
            saveVerifyPurchaseResponseWithJwtToken(response)
        }
        with(loginManager) {
            userSession.saveSession(apiRequestData)
            // Clearing the logout flag and setting the login type come after saveSession, so these
            // values are the ones left on the session.
            userSession.isUserLogout = false
            userSession.loginType = LoginType.INAPPPURCHASE.name
            changeState(
                when (userSession.userType) {
                    // The internal logout state moves to VerifiedIapUserState whether its logout
                    // call succeeds or fails, so both branches reach the same final state.
                    UserType.REGISTERED -> ProcessingInternalLogoutState(this@ProcessingIapVerificationState.loginManager)
                    else -> VerifiedIapUserState(this@ProcessingIapVerificationState.loginManager)
                }
            )
        }
    }
}
