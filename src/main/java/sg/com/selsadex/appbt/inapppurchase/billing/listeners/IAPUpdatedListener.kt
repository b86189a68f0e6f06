/*
 * Receives purchase updates pushed by the billing client and hands them to PurchasesHandler,
 * marked as updated purchases.
 */
package sg.com.selsadex.appbt.inapppurchase.billing.listeners

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.inapppurchase.billing.PurchasesHandler

/**
 * Triggered by Google Play billing when purchases are updated
 */
class IAPUpdatedListener(
    private val purchaseHandler: PurchasesHandler
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // With an OK result, a null list posts nothing. A non-null list, even an empty one, is
            // forwarded with the updated flag set to true. Non-OK codes are reported as an error
            // message instead.
            purchases?.let { purchaseHandler.processPurchasesSuccess(it, true) }
        } else {
            purchaseHandler.processPurchaseError(BillingUtils.getIAPurchaseErrorMessage(billingResult.responseCode))
        }
    }
}
