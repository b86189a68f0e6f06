/*
 * Dismiss callback that forwards to the activity's view model to clear the biometric-denied
 * dialog.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class BiometricDeniedDialogDismissed(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.dismissBiometricDeniedDialog()
    }

}
