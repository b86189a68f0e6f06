/*
 * Models the outcome of extending a session: Success carries the returned LoginData, or it is one
 * of several Error subtypes. Being sealed lets a when over this type be exhaustive with no else
 * branch.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

sealed class ExtendSessionResult {
    data class Success(val loginData: LoginData) : ExtendSessionResult()

    /**
     * Subtypes that are data objects pass a fixed message and leave code null. The data-class
     * variants override both message and code, so callers can supply their own values.
     */
    sealed class Error(
        open val message: String? = "",
        open val code: Int? = null,
    ) : ExtendSessionResult() {

        /**
         * As a data object it has a single instance, so callers can match it by identity or
         * equality.
         */
        data object NoJwtToken : Error("No JWT token found in credential storage")
        data class InvalidRequest(
            override val message: String? = "Invalid request parameters",
            override val code: Int? = null,
        ) : Error(message, code)

        data object RefreshTokenExpired : Error("Refresh Token Expired")
        data object QuotaExceeded : Error("Quota Exceeded")
        data object NoLoginData : Error("Login data not found")
        data class NetworkError(
            override val message: String? = "Network error",
            override val code: Int? = null,
        ) : Error(message, code)

        data object InvalidResponse : Error("No LoginData in response")
        data class Unhandled(
            override val message: String? = "Unhandled error",
            override val code: Int? = null,
        ) : Error(message, code)

    }
}
