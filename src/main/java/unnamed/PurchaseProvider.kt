package unnamed

import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkVerifier
import sg.com.selsadex.platform.android.mysph.login.LoginManager

/** The purchase flow's view of the linker: the login and the purchase client it buys with. */
interface PurchaseProvider : LinkVerifier {
    fun authenticationManager(): LoginManager = authManager

    fun iapClient(): IAPClient = client
}
