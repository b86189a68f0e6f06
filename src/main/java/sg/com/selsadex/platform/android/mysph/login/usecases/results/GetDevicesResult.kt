/*
 * Result of fetching logged-in devices: Success carries the list, which may be empty. Error covers
 * an invalid session, a network failure or an unhandled case.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoggedInDevice

sealed class GetDevicesResult {
    data class Success(val devices: List<LoggedInDevice>) : GetDevicesResult()

    sealed class Error(
        open val message: String? = "",
        open val code: Int? = null,
    ) : GetDevicesResult() {

        /**
         * The message is passed by name, and code stays at its null default.
         */
        data object InvalidSession : Error(message = "Token is invalid or expired")
        data class NetworkError(
            override val message: String? = "Network error",
            override val code: Int? = null,
        ) : Error(message, code)

        data class Unhandled(
            override val message: String? = "Unhandled error",
            override val code: Int? = null,
        ) : Error(message, code)

    }
}
