package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

internal class ObserveLiveDataLambda8(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {
    /**
     * Same action as ObserveLiveDataLambda1 and ObserveLiveDataLambda2, as its own instance.
     */
    override fun invoke() {
        activity.viewModel.dismissErrorDialogs()
    }

}
