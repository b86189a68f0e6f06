/*
 * Sends a completed Play Billing purchase to LoginManager for verification. The product ID, its
 * display name from the remote-config product list and the purchase token are bundled into request
 * parameters, then a callback bound to this purchase is registered and the request is started.
 */
package sg.com.selsadex.appbt.inapppurchase.verify

import android.content.Context
import com.android.billingclient.api.Purchase
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.views.login.LoginUtils
import sg.com.selsadex.loginmodule.LoginManager

class VerifyPurchaseHandler(
    private val context: Context,
    private val loginManager: LoginManager,
    private val configProvider: RemoteConfigProvider
) {

    fun verifyPurchase(purchase: Purchase) {
        val productId = BillingUtils.getPurchaseId(purchase)
        val productConfig = configProvider.getIAPProductsConfig(context, "in_app_purchase_products")
        val productName = BillingUtils.getPurchaseName(productId, productConfig)
        val purchaseToken = purchase.purchaseToken
        val params = LoginUtils.makeVerifyPurchaseParams(purchaseToken, productId, productName)

        // The callback is replaced on every call and is set before the request starts, so it is
        // already in place for that request's result.
        loginManager.setVerifyPurchaseCallback(VerifyPurchaseCallbackImpl(purchase))
        loginManager.verifyPurchase(params)
    }
}
