/*
 * Login outcomes: Success carries LoginData, and every Error subtype fixes a readable text in the
 * shared message.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.backend.data.QuotaExceededData

sealed class LoginResult {
    class Success(val loginData: LoginData) : LoginResult()
    sealed class Error(val message: String) : LoginResult() {
        data object AuthCodeMissing : Error("Auth code is missing")
        data object AuthCodeUsed : Error("Auth code has been used")
        data object MissingLoginData : Error("Login succeed but missing login data")
        /**
         * code, message and errorBody are not kept as properties; only the formatted text
         * survives, so 401 with null message and body gives "HttpError: 401, null, null".
         */
        class NetworkError(code: Int, message: String?, errorBody: String? = null) : Error("HttpError: $code, $message, $errorBody")
        class Unhandled(message: String) : Error("Unhandled error: $message")
        data class QuotaExceeded(val quotaExceededData: QuotaExceededData) : Error("Quota exceeded")
    }
}
