package sg.com.selsadex.platform.android.iap

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.ProductDetails
import sg.com.selsadex.platform.android.iap.core.LinkPurchasesResult
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult

/**
 * Purchases through Google Play billing: every purchase is verified by the purchase backend
 * ([BackendServiceRoute]) before it is acknowledged and granted.
 */
interface IAPClient {
    /** Which backend verifies purchases. */
    enum class BackendServiceRoute { BAAS, IDPF }

    /** Changes the config in place (backend URL, key, service code, device). */
    fun updateConfig(block: IAPConfig.() -> Unit)

    /** Connects to billing while [lifecycle] is created, ends the connection when it is destroyed. */
    fun bindLifecycle(lifecycle: Lifecycle)

    /** The store's details (titles, base plans, offers, prices) of the products [productIds]. */
    suspend fun queryProducts(productIds: List<String>, productType: ProductType): QueryProductsResult

    /** The store's purchases of this user (subscriptions and one-time products). */
    suspend fun queryPurchases(): QueryPurchasesResult

    /** Has the backend verify the store's active purchases again; [context] is the user's JWT for IDPF. */
    suspend fun restorePurchases(context: String? = null): VerifyPurchasesResult

    /** Links [purchases] (verified before) to the account of [jwtToken] at the IDPF backend. */
    suspend fun linkPurchases(jwtToken: String, purchases: List<Purchase>): LinkPurchasesResult

    suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        accountId: String,
        offerToken: String? = null,
    ): PurchaseResult
}
