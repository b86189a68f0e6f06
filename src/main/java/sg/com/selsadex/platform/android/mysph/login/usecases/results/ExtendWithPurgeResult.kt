/*
 * Result of an extend-with-purge call: Success carries LoginData. Every Error subtype is a data
 * object with a fixed message and no code field.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

sealed class ExtendWithPurgeResult {
    data class Success(val loginData: LoginData) : ExtendWithPurgeResult()

    sealed class Error(val message: String? = "") : ExtendWithPurgeResult() {

        data object NoJwtToken : Error("No JWT token found in credential storage")
        data object InvalidResponse : Error("No LoginData found in response")
    }
}
