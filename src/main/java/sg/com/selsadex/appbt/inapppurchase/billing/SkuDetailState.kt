/*
 * The result of a product details query: the details found, none, or error text.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import com.android.billingclient.api.SkuDetails

sealed class SkuDetailState {
    data class Success(val skuDetails: List<SkuDetails>) : SkuDetailState()
    object Empty : SkuDetailState()
    data class Error(val error: String) : SkuDetailState()
}
