package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

/**
 * Does the same as ObserveLiveDataLambda1, but is a separate callback instance.
 */
internal class ObserveLiveDataLambda2(
    private val activity: LoginRedirectUrlActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.dismissErrorDialogs()
    }

}
