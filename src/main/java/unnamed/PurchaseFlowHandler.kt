package unnamed

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.core.PurchaseResult

/** Runs one store purchase at a time: billing flow, server verification, acknowledgement. */
interface PurchaseFlowHandler {
    suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        config: IAPConfig,
        accountId: String,
        offerToken: String?,
    ): PurchaseResult

    /** The listener the billing client reports purchase updates to. */
    fun getPurchasesUpdatedListener(): PurchasesUpdatedListener
}
