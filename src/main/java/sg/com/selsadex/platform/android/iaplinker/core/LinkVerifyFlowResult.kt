package sg.com.selsadex.platform.android.iaplinker.core

/** How verifying the store's purchases (and prompting to link them) ended. */
sealed class LinkVerifyFlowResult {
    object Success : LinkVerifyFlowResult()

    data class Error(val errorType: ErrorType, val message: String) : LinkVerifyFlowResult() {
        enum class ErrorType { BillingClientNotReady, VerificationFailed, Unknown }
    }
}
