/*
 * Dismiss callback that asks the activity's view model to clear its error dialogs.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class ErrorDialogDismissed(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.dismissErrorDialogs()
    }

}
