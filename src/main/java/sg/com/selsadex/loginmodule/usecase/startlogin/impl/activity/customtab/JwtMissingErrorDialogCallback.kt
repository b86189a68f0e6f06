/*
 * Callback for the missing-JWT error dialog: a true reply sends the user back to login, and false
 * only closes the dialogs.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class JwtMissingErrorDialogCallback(
    private val activity: LoginRedirectUrlActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(redirect: Boolean) {
        if (redirect) {
            activity.viewModel.redirectToLogin()
        } else {
            activity.viewModel.dismissErrorDialogs()
        }
    }
}
