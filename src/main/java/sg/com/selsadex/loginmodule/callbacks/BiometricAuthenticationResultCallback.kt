package sg.com.selsadex.loginmodule.callbacks

import androidx.biometric.BiometricPrompt

/**
 * Results of the system biometric prompt shown after a web login.
 */
interface BiometricAuthenticationResultCallback {
    fun onAuthenticationError(errorCode: Int, errString: String)
    fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult)
    fun onAuthenticationFailed()
}
