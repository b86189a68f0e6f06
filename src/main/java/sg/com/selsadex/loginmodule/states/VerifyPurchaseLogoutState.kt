package sg.com.selsadex.loginmodule.states

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.iap.InAppPurchaseData

/**
 * The store holds no purchase for this in-app-purchase user any more: the purchase and its JWT are
 * removed and the user is logged out.
 */
class VerifyPurchaseLogoutState(val manager: LoginManager) : BaseState {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        with(loginManager.userSession) {
            removeVerifyPurchaseResponseWithJwtToken()
            inAppPurchaseData = InAppPurchaseData("", "", "")
            isUserLogout = true
        }
        loginManager.changeState(LoggedOutState(loginManager))
    }
}
