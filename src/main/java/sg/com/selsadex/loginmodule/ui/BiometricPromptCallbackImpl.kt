package sg.com.selsadex.loginmodule.ui

import androidx.biometric.BiometricPrompt
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback

/**
 * Adapts BiometricPrompt results to BiometricAuthCallback. It adds no state of its own.
 */
class BiometricPromptCallbackImpl(
    private val callback: BiometricAuthCallback
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // Cancellation by the user, including a tap on the negative button, is reported apart
        // from other errors. Every other code goes to onAuthenticationError.
        if(errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            callback.onUserCancelled()
        } else {
            callback.onAuthenticationError(errString.toString())
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        callback.onAuthenticationSuccess()
    }
}
