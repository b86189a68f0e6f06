package sg.com.selsadex.appbt.inapppurchase.verify

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.Purchase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseManager
import sg.com.selsadex.appbt.inapppurchase.billing.IBillingClientManager
import sg.com.selsadex.loginmodule.callbacks.VerifyPurchaseCallback

/**
 * The server's answer for [purchase]: a verified purchase is acknowledged to Play and reported as
 * success; an error is reported as failed. The state is set on the main thread.
 */
class VerifyPurchaseCallbackImpl(private val purchase: Purchase) : VerifyPurchaseCallback, KoinComponent {

    private val inAppPurchaseManager: InAppPurchaseManager by inject()
    private val billingClientManager: IBillingClientManager by inject()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun verifyPurchaseSuccess() {
        if (!purchase.isAcknowledged) billingClientManager.acknowledgePurchase(purchase)
        mainHandler.post { inAppPurchaseManager.updatePurchaseSuccess() }
    }

    override fun verifyPurchaseError(message: String?) {
        mainHandler.post { inAppPurchaseManager.updatePurchaseFailed(message) }
    }
}
