package sg.com.selsadex.platform.android.iap.core

import sg.com.selsadex.platform.android.iap.api.idpf.IdpfLinkPurchaseResponse

/** How linking verified purchases to the signed-in account ended. */
sealed class LinkPurchasesResult {
    /** [data] is the account's renewed login data (token, visitor, user type, ...). */
    data class Success(val data: IdpfLinkPurchaseResponse) : LinkPurchasesResult()

    data class Error(val errorType: ErrorType, val message: String) : LinkPurchasesResult() {
        enum class ErrorType { InvalidConfig, ServerError, NetworkError }
    }
}
