package sg.com.selsadex.platform.android.iaplinker.core

import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.PurchaseResult

/** How a buy-and-link flow ended; [Success] carries only purchases the server verified. */
sealed class LinkPurchaseFlowResult {
    data class Success(val purchases: List<Purchase>) : LinkPurchaseFlowResult()

    object Cancelled : LinkPurchaseFlowResult()

    data class Error(val errorType: ErrorType, val message: String) : LinkPurchaseFlowResult() {
        enum class ErrorType {
            InvalidConfig,
            ExistingPurchaseInProgress,
            ProductDetailsNotFound,
            BillingClientNotReady,
            NetworkError,
            ItemAlreadyOwned,
            ItemUnavailable,
            VerificationFailed,
            AcknowledgementFailed,
            Unknown,
        }

        companion object {
            /** Same-named purchase error types carry over; the rest are Unknown. */
            fun fromPurchaseError(error: PurchaseResult.Error) = Error(
                errorType = ErrorType.entries.firstOrNull { it.name == error.type.name } ?: ErrorType.Unknown,
                message = error.reason,
            )
        }
    }
}
