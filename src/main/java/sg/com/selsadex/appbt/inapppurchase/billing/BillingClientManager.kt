/*
 * Wraps one BillingClient and turns its callbacks into LiveData states. Purchase results, from the
 * client's own listener after a billing flow or from a purchases query, go through
 * PurchasesHandler, which is built around the purchases LiveData. Product details go through
 * SkuDetailsHandler and skuDetails in the same way. Callers register observers first and then
 * issue requests, since no method returns a result. Every request passes through whenReady, which
 * runs it at once or after a connection attempt.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import sg.com.selsadex.appbt.inapppurchase.billing.listeners.IAPResponseListener
import sg.com.selsadex.appbt.inapppurchase.billing.listeners.IAPSkusResponseListener
import sg.com.selsadex.appbt.inapppurchase.billing.listeners.IAPUpdatedListener
import sg.com.selsadex.appbt.model.ProductDetail

/**
 * [IBillingClientManager] over Play's BillingClient (subscriptions). Each request connects first
 * when the client is not ready; a failed connection is posted as an error state.
 */
class BillingClientManager(context: Context) : IBillingClientManager {

    /**
     * Kept private so that only this class and its handlers can write states; outside code only
     * observes them.
     */
    private val purchases = MutableLiveData<PurchaseState>()
    private val skuDetails = MutableLiveData<SkuDetailState>()
    /**
     * The same purchasesHandler receives query answers, billing-flow updates and connection
     * errors, so one observer sees all purchase outcomes.
     */
    private val purchasesHandler = PurchasesHandler(purchases)
    private val skuDetailsHandler = SkuDetailsHandler(skuDetails)

    /**
     * The application context lets the long-lived client hold no Activity; the builder needs
     * pending purchases enabled before build.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(IAPUpdatedListener(purchasesHandler))
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    override fun observePurchases(lifecycleOwner: LifecycleOwner, observer: Observer<PurchaseState>) {
        purchases.observe(lifecycleOwner, observer)
    }

    override fun observeSkuDetails(lifecycleOwner: LifecycleOwner, observer: Observer<SkuDetailState>) {
        skuDetails.observe(lifecycleOwner, observer)
    }

    /**
     * Only subscription purchases are queried; the answer goes through IAPResponseListener to
     * purchasesHandler.
     */
    override fun queryPurchases() = whenReady(purchasesHandler::processPurchaseError) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            IAPResponseListener(purchasesHandler)
        )
    }

    /**
     * Asks for subscription details of the given ids; an empty or failed answer reaches skuDetails
     * through the handler.
     */
    override fun querySkuDetails(productIds: List<String>) = whenReady(skuDetailsHandler::processSkuDetailsError) {
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.SUBS).build(),
            IAPSkusResponseListener(skuDetailsHandler)
        )
    }

    override fun launchPurchaseBillingFlow(activity: Activity, productDetail: ProductDetail) {
        // A product without SkuDetails returns quietly: no flow is launched and no error state is
        // posted.
        val details = productDetail.skuDetails ?: return
        whenReady(purchasesHandler::processPurchaseError) {
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        }
    }

    /**
     * Both a connection failure and the acknowledge result are dropped here; nothing is posted to
     * either LiveData.
     */
    override fun acknowledgePurchase(purchase: Purchase) = whenReady({}) {
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) {}
    }

    /**
     * With a ready client the request runs at once. Otherwise each call starts its own connection,
     * and the request runs only when setup returns OK; for example BILLING_UNAVAILABLE calls
     * onError with that code's localized text instead.
     */
    private fun whenReady(onError: (String) -> Unit, request: () -> Unit) {
        if (billingClient.isReady) {
            request()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) request()
                else onError(BillingUtils.getIAPurchaseErrorMessage(billingResult.responseCode))
            }

            // A disconnect is reported as SERVICE_DISCONNECTED, and the pending request is not
            // retried.
            override fun onBillingServiceDisconnected() {
                onError(BillingUtils.getIAPurchaseErrorMessage(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED))
            }
        })
    }
}
