/*
 * Final state of the purchase flow: on entry it only tells the listener that verification
 * succeeded.
 */
package sg.com.selsadex.loginmodule.states.iap

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.states.BaseState

class VerifiedIapUserState (val manager: LoginManager)
    : BaseState {
    override var loginManager: LoginManager
        get() = manager
        set(value) {}

    override fun onEntry() {
        loginManager.getListener().verifyPurchaseSuccess()
    }
}
