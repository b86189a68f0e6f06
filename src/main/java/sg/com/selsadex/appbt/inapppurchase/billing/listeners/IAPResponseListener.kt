/*
 * Adapts the billing library's purchases-query callback to PurchasesHandler, which publishes the
 * outcome as a PurchaseState.
 */
package sg.com.selsadex.appbt.inapppurchase.billing.listeners

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.inapppurchase.billing.PurchasesHandler

/**
 * Triggered every time fetching the updated subscription and non-subscription data from Google Play
 */
class IAPResponseListener(private val purchaseHandler: PurchasesHandler) :
    PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        queryPurchaseResult: BillingResult,
        purchases: List<Purchase>
    ) {
        // Only an OK response code counts as success. BillingUtils turns every other code into a
        // message, which is reported as an error.
        if (queryPurchaseResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // false marks these as queried purchases rather than a fresh update. An empty list
            // still yields the Empty state.
            purchaseHandler.processPurchasesSuccess(purchases, false)

        } else {
            purchaseHandler.processPurchaseError(
                BillingUtils.getIAPurchaseErrorMessage(queryPurchaseResult.responseCode)
            )
        }
    }
}
