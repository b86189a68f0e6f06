package unnamed

import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult

/** Has the purchase server verify purchases for [accountId] before they are granted. */
fun interface PurchaseVerifier {
    suspend fun verify(purchases: List<Purchase>, config: IAPConfig, accountId: String?): VerifyPurchasesResult
}
