/*
 * A single suspend call takes the purchases the caller has already filtered and returns one
 * combined result.
 */
package unnamed

import sg.com.selsadex.platform.android.iap.acknowledgepurchase.AcknowledgePurchasesResult
import sg.com.selsadex.platform.android.iap.core.Purchase

/** Acknowledges verified purchases with the store. */
interface AcknowledgePurchasesHandler {
    suspend fun acknowledgePurchases(filteredPurchases: List<Purchase>): AcknowledgePurchasesResult
}
