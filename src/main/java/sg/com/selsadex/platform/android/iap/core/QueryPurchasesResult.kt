package sg.com.selsadex.platform.android.iap.core

import com.android.billingclient.api.BillingResult

sealed class QueryPurchasesResult {
    data class Success(val purchases: List<Purchase>) : QueryPurchasesResult()

    data class Error(
        val errorType: ErrorType,
        val errorMessage: String,
        val responseCode: Int? = null,
    ) : QueryPurchasesResult() {
        enum class ErrorType { BillingClientNotReady, BillingError }

        companion object {
            fun from(billingResult: BillingResult) = Error(
                errorType = ErrorType.BillingError,
                errorMessage = billingResult.debugMessage,
                responseCode = billingResult.responseCode,
            )
        }
    }
}
