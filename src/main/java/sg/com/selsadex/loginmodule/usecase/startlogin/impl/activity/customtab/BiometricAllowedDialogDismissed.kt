/*
 * Dismiss callback that forwards to the activity's view model to clear the biometric-allowed
 * dialog.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class BiometricAllowedDialogDismissed(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {

    override fun invoke() {
        activity.viewModel.dismissBiometricAllowedDialog()
    }

}
