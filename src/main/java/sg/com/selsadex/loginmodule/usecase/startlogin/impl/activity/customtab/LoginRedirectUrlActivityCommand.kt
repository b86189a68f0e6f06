/*
 * Sealed set of one-shot commands for the redirect activity, so a when over them can be
 * exhaustive.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

sealed class LoginRedirectUrlActivityCommand {

    object Finish : LoginRedirectUrlActivityCommand()

    /**
     * showSignup defaults to false when the caller leaves it out.
     */
    class LaunchLoginPages(
        val showSignup: Boolean = false
    ) : LoginRedirectUrlActivityCommand()

    class AbortWithError(
        val errMessage: String,
    ) : LoginRedirectUrlActivityCommand()

    class BiometricAuthentication(
        val passwordOption: Boolean,
    ) : LoginRedirectUrlActivityCommand()
}
