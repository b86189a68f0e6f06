package sg.com.selsadex.platform.android.iap.core

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/** The store's details of the products asked for. */
sealed class QueryProductsResult {
    /** [productDetails] are the store's own details, which a purchase is launched with. */
    data class Success(val products: List<Product>, val productDetails: List<ProductDetails>) : QueryProductsResult()

    object Empty : QueryProductsResult()

    data class Error(val errorMessage: String, val responseCode: Int? = null) : QueryProductsResult() {
        companion object {
            fun from(billingResult: BillingResult) = Error(billingResult.debugMessage, billingResult.responseCode)
        }
    }
}
