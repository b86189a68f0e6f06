/*
 * Outcome of a biometric login: LoginData on success, a fallback to password entry, a
 * session-extension error, or a generic error.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

sealed class BiometricLoginResult {
    data class Success(val loginData: LoginData) : BiometricLoginResult()
    data object CancelAndUsePassword : BiometricLoginResult() {
        override fun toString() = "CancelAndUsePassword"
    }
    data class ExtendSessionError(val error: ExtendSessionResult.Error) : BiometricLoginResult()
    /**
     * errorMessage defaults to empty but may also be null; code defaults to null.
     */
    data class Error(val errorMessage: String? = "", val code: Int? = null) : BiometricLoginResult()
}
