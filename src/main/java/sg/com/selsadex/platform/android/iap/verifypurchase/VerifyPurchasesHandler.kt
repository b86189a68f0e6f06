package sg.com.selsadex.platform.android.iap.verifypurchase

import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult

/** Has the backend confirm purchases before anything is granted. */
interface VerifyPurchasesHandler {
    suspend fun verifyActivePurchases(iapConfig: IAPConfig, context: String?): VerifyPurchasesResult

    suspend fun verifyPurchases(purchases: List<Purchase>, iapConfig: IAPConfig, context: String?): VerifyPurchasesResult
}
