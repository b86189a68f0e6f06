/*
 * States the login redirect activity can be in, posted through LiveData by the handlers for the
 * activity to render; objects carry no data, while classes carry the login response, a message, or
 * a biometric error code and text.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import sg.com.selsadex.network.model.login.LoginResponse

sealed class LoginRedirectUrlActivityState {
    object Empty : LoginRedirectUrlActivityState()

    object Loading : LoginRedirectUrlActivityState()

    class ShowLoginError(val loginResponse: LoginResponse) : LoginRedirectUrlActivityState()

    class ShowError(val message: String) : LoginRedirectUrlActivityState()

    class ShowJwtMissingError(val message: String) : LoginRedirectUrlActivityState()

    /**
     * Built from a biometric prompt's error code and text when the error is not a cancellation.
     */
    class ShowBiometricAuthError(val errorCode: Int, val errorMessage: String) : LoginRedirectUrlActivityState()

    object PromptEnableBiometricDialog : LoginRedirectUrlActivityState()

    object PromptBiometricAllowedDialog : LoginRedirectUrlActivityState()

    object PromptBiometricDeniedDialog : LoginRedirectUrlActivityState()

    object PromptBiometricNotEnrolledInSystem : LoginRedirectUrlActivityState()

    object TokenExpired : LoginRedirectUrlActivityState()

    object ShowConsent : LoginRedirectUrlActivityState()
}
