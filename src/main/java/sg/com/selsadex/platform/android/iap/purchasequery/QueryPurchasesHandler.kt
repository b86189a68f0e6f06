package sg.com.selsadex.platform.android.iap.purchasequery

import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult

/** Reads the purchases the store holds for this user (subscriptions and one-time products). */
interface QueryPurchasesHandler {
    suspend fun queryPurchases(): QueryPurchasesResult
}
