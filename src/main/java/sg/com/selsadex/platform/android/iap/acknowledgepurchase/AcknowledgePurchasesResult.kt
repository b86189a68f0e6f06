package sg.com.selsadex.platform.android.iap.acknowledgepurchase

import sg.com.selsadex.platform.android.iap.core.Purchase

sealed class AcknowledgePurchasesResult {
    data class Success(val acknowledgedPurchases: List<Purchase>) : AcknowledgePurchasesResult()

    data class Error(val errorType: ErrorType) : AcknowledgePurchasesResult() {
        enum class ErrorType { BillingClientNotReady, Unknown }
    }
}
