/*
 * Dismiss callback for the biometric error dialog that picks its follow-up action from the stored
 * error code.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class BiometricAuthErrorDialogDismissed(
    private val activity: LoginRedirectUrlActivity,
    private val state: LoginRedirectUrlActivityState,
) : Function0<Unit> {
    override fun invoke() {
        // The state must be ShowBiometricAuthError, or this cast throws ClassCastException.
        val errorCode = (state as LoginRedirectUrlActivityState.ShowBiometricAuthError).errorCode
        if (errorCode == androidx.biometric.BiometricPrompt.ERROR_CANCELED) {
            activity.viewModel.redirectToLogin()
        } else {
            activity.viewModel.dismissErrorDialogs()
        }
    }
}
