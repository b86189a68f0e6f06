/*
 * Callback for the biometric opt-in prompt that passes the user's yes or no reply to the view
 * model.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class RequestBiometricCallback(
    private val activity: LoginRedirectUrlActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(isConfirmed: Boolean) {
        activity.viewModel.handleUserPromptBiometricReply(isConfirmed)
    }

}
