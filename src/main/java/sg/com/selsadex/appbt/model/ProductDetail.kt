package sg.com.selsadex.appbt.model

import com.android.billingclient.api.SkuDetails

/**
 * A product of the in-app purchase list: Play's details of the subscription.
 */
data class ProductDetail(val skuDetails: SkuDetails?) {
    val productId: String get() = skuDetails?.sku.orEmpty()
    val title: String get() = skuDetails?.title?.substringBefore(" (").orEmpty()
    val descriptions: List<String>
        get() = skuDetails?.description.orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }
}
