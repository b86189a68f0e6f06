/*
 * Adapts the billing library's product-details callback to SkuDetailsHandler, reporting either the
 * returned list or an error message built from the response code.
 */
package sg.com.selsadex.appbt.inapppurchase.billing.listeners

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.inapppurchase.billing.SkuDetailsHandler

/**
 * Triggered every time fetching the updated subscription and non-subscription data from Google Play
 */
class IAPSkusResponseListener(
    private val skusHandler: SkuDetailsHandler
) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(
        skuDetailResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        if (skuDetailResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK result with a null list posts nothing, so observers keep their previous state.
            // An empty list posts Empty.
            if (skuDetailsList != null) skusHandler.processSkuDetailsSuccess(skuDetailsList)
        } else {
            skusHandler.processSkuDetailsError(BillingUtils.getIAPurchaseErrorMessage(skuDetailResult.responseCode))
        }
    }
}
