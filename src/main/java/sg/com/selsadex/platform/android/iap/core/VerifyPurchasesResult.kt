package sg.com.selsadex.platform.android.iap.core

import sg.com.selsadex.platform.android.iap.api.idpf.IdpfVerifyPurchaseData

sealed class VerifyPurchasesResult {
    data class VerifyPurchasesSuccess(
        val verifiedPurchases: List<Purchase>,
        val simulatedData: String? = null,
        /** The IDPF backend's login data and link prompt for the verified purchases (IDPF route only). */
        val linkData: IdpfVerifyPurchaseData? = null,
    ) : VerifyPurchasesResult()

    data class Error(
        val errorType: ErrorType,
        val errorMessage: String,
    ) : VerifyPurchasesResult() {
        enum class ErrorType { InvalidConfig, DeveloperInitiated, QueryPurchasesFailed, ServerError, NetworkError }

        companion object {
            fun from(error: QueryPurchasesResult.Error) = Error(
                errorType = ErrorType.QueryPurchasesFailed,
                errorMessage = error.errorMessage,
            )
        }
    }
}
