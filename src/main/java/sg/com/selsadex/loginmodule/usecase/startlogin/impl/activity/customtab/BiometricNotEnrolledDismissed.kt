package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class BiometricNotEnrolledDismissed(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {
    /**
     * Same action as ErrorDialogDismissed and LoginErrorDialogDismissed, as its own instance.
     */
    override fun invoke() {
        activity.viewModel.dismissErrorDialogs()
    }

}
