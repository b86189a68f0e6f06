/*
 * Outcome of a biometric prompt with no payload: success, a choice to fall back to password, or a
 * typed BiometricError.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

sealed class BiometricResult {

    data object CancelAndUsePassword : BiometricResult() {
        override fun toString() = "CancelAndUsePassword"
    }

    data class Error(
        val errorType: BiometricError
    ) : BiometricResult()

    data object Success : BiometricResult() {
        override fun toString() = "Success"
    }
}
