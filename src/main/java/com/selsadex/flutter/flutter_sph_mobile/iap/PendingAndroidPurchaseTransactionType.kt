package com.selsadex.flutter.flutter_sph_mobile.iap

/**
 * Holds a pending purchase transaction type together with the order id it belongs to.
 */
internal object PendingAndroidPurchaseTransactionType {
    @Volatile
    var type: String? = null

    @Volatile
    var orderId: String? = null

    /**
     * Returns the pending type and clears the pending record, unless a different non-blank
     * [transactionId] is given while an order id is held.
     */
    fun consumeIfMatches(transactionId: String?): String? {
        val t = type ?: return null
        val o = orderId
        // With no held orderId, or a null or blank transactionId, the record is consumed; only a
        // differing non-blank id keeps it.
        if (o != null && transactionId != null && !transactionId.isNullOrBlank() && o != transactionId) {
            return null
        }
        type = null
        orderId = null
        return t
    }
}
