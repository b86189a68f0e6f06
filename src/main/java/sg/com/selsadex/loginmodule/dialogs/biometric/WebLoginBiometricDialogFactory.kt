package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.Dialog
import androidx.biometric.BiometricPrompt
import sg.com.selsadex.loginmodule.callbacks.BiometricAuthenticationResultCallback

/**
 * Builds the dialogs and the biometric prompt of the web login.
 */
interface WebLoginBiometricDialogFactory {
    fun makeTokenExpiredDialog(callback: ((Int) -> Unit)?): Dialog
    fun makeBiometricAllowedDialog(dismissed: () -> Unit): Dialog
    fun makeBiometricDeniedDialog(dismissed: () -> Unit): Dialog
    fun makeRequestBiometric(callback: (Boolean) -> Unit): Dialog
    fun makeJwtMissingErrorDialog(message: String, callback: (Boolean) -> Unit): Dialog
    fun makeBiometricAuthErrorDialog(errorCode: Int, errorMsg: String, dismissed: () -> Unit): Dialog
    fun makeBiometricNotEnrolled(dismissed: () -> Unit): Dialog
    fun makeErrorDialog(message: String, dismissed: () -> Unit): Dialog
    fun makeLoginErrorDialog(errorMessage: String, dismissed: () -> Unit): Dialog
    fun makeBiometricAuthenticationPrompt(callback: BiometricAuthenticationResultCallback): BiometricPrompt
}
