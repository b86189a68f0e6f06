package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel

import androidx.biometric.BiometricPrompt

/**
 * Handles the result of the biometric prompt shown after a web login; which handler runs depends
 * on why the prompt was shown (default, enabling biometrics, biometric login).
 */
interface BiometricResultHandler {
    suspend fun onError(errorCode: Int, errString: String)
    suspend fun onSucceeded(result: BiometricPrompt.AuthenticationResult)
}
