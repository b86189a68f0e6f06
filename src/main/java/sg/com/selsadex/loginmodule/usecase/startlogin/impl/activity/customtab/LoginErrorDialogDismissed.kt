package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

/**
 * Does the same as ErrorDialogDismissed, but is a separate callback instance.
 */
internal class LoginErrorDialogDismissed(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.dismissErrorDialogs()
    }

}
