package sg.com.selsadex.platform.android.iap.core

/**
 * A store purchase as the library hands it on, copied from the billing client's purchase.
 */
data class Purchase(
    val orderId: String?,
    val packageName: String,
    val productId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: PurchaseState,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val isSandbox: Boolean,
) {
    /** Subscriptions are bought one product at a time, so the product is the subscription. */
    val subscriptionId: String get() = productId

    enum class PurchaseState { Pending, Purchased, Unknown }

    companion object {
        fun from(purchase: com.android.billingclient.api.Purchase): Purchase = Purchase(
            orderId = purchase.orderId,
            packageName = purchase.packageName,
            productId = purchase.products.firstOrNull().orEmpty(),
            purchaseToken = purchase.purchaseToken,
            purchaseTime = purchase.purchaseTime,
            purchaseState = when (purchase.purchaseState) {
                com.android.billingclient.api.Purchase.PurchaseState.PURCHASED -> PurchaseState.Purchased
                com.android.billingclient.api.Purchase.PurchaseState.PENDING -> PurchaseState.Pending
                else -> PurchaseState.Unknown
            },
            isAcknowledged = purchase.isAcknowledged,
            isAutoRenewing = purchase.isAutoRenewing,
            // Test purchases of licence testers carry no order id.
            isSandbox = purchase.orderId.isNullOrEmpty(),
        )
    }
}
