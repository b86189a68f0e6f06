package sg.com.selsadex.platform.android.iap.core

import com.android.billingclient.api.BillingClient

/** The kinds of store products, each with the billing client's product type value. */
enum class ProductType(val productType: String) {
    Subscription(BillingClient.ProductType.SUBS),
    OneTimePurchase(BillingClient.ProductType.INAPP);

    companion object {
        /** The kind a store type string names; anything but "subs" is a one-time product. */
        fun fromType(type: String): ProductType = entries.firstOrNull { it.productType == type } ?: OneTimePurchase
    }
}
