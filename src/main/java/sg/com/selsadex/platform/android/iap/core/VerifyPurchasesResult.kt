package sg.com.selsadex.platform.android.iap.core

sealed class VerifyPurchasesResult {
    data class VerifyPurchasesSuccess(
        val verifiedPurchases: List<Purchase>,
        val simulatedData: String? = null,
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
