package sg.com.selsadex.platform.android.iap.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import sg.com.selsadex.platform.android.iap.api.idpf.IdpfVerifyPurchaseData

/** How a purchase flow ended: granted only after the server verified it and it was acknowledged. */
sealed class PurchaseResult {
    data class Success(
        val verifiedPurchases: List<Purchase>,
        val simulatedData: String? = null,
        val linkData: IdpfVerifyPurchaseData? = null,
    ) : PurchaseResult()

    object Cancelled : PurchaseResult()

    data class Error(val type: ErrorType, val reason: String) : PurchaseResult() {
        enum class ErrorType {
            ExistingPurchaseInProgress,
            InvalidConfig,
            BillingClientNotReady,
            VerificationFailed,
            AcknowledgementFailed,
            ItemAlreadyOwned,
            BillingError,
            Unknown,
        }

        companion object {
            fun fromBillingResult(billingResult: BillingResult) = Error(
                type = when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> ErrorType.ItemAlreadyOwned
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> ErrorType.BillingClientNotReady
                    else -> ErrorType.BillingError
                },
                reason = billingResult.debugMessage,
            )
        }
    }
}
