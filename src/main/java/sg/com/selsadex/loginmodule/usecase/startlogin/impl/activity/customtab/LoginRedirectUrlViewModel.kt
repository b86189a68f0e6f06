/*
 * Runs the screen that handles the login redirect and the biometric prompts around it, publishing
 * screen state through uiState and one-off actions through commands. onResume either starts
 * biometric authentication or launches the login pages. handleOktaLoginCallback takes the auth
 * code from the redirect URL and exchanges it for a login response, which is saved. It then shows
 * a consent dialog or moves into the biometric-enable flow, which ends in Finish. Biometric
 * results are passed to biometricResultHandler, and each flow replaces that handler before it
 * issues its BiometricAuthentication command.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import android.content.Intent
import android.net.Uri
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.BiometricAuthenticationResultCallback
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.usecase.biometric.requestbio.CheckBiometricEnrollmentUseCase
import sg.com.selsadex.loginmodule.usecase.biometric.requestbio.PromptBiometricDisableForSocialLoginUseCase
import sg.com.selsadex.loginmodule.usecase.biometric.requestbio.PromptBiometricEnableUseCase
import sg.com.selsadex.loginmodule.usecase.startlogin.GetAuthCode
import sg.com.selsadex.loginmodule.usecase.startlogin.GetJwtFromBackend
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.BiometricResultHandler
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.GetViewModelState
import sg.com.selsadex.loginmodule.utils.SingleLiveEvent
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.OAuthLoginRequest

class LoginRedirectUrlViewModel(
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel(), BiometricAuthenticationResultCallback, KoinComponent {

    /****************************************************************
    *                   inject dependencies                         *
     ****************************************************************/

    private var loginRequest = OAuthLoginRequest()

    private val jwtFromBackend: GetJwtFromBackend by inject { parametersOf(loginRequest) }

    private val checkBiometricEnrollmentUseCase: CheckBiometricEnrollmentUseCase by inject()

    private val loginManager: LoginManager by inject()

    /**
     * result.code is compared with this value; any other code, for example 401, shows
     * ShowLoginError.
     */
    private val successCode: Int = 200

    private val promptBiometricEnableUseCase: PromptBiometricEnableUseCase by inject()

    private val promptBiometricDisableUseCase: PromptBiometricDisableForSocialLoginUseCase by inject()

    /**
     * Holds the last code sent for exchange, so a redirect delivering the same code again aborts
     * instead of exchanging it twice.
     */
    private var lastAuthCode: String = ""

    /****************************************************************
    *               variables / properties                          *
     ****************************************************************/

    private val commands = SingleLiveEvent<LoginRedirectUrlActivityCommand>()

    /**
     * Read-only view of commands for the activity to observe.
     */
    val commandLiveData: LiveData<LoginRedirectUrlActivityCommand>
        get() {
            return commands
        }

    /**
     * Also handed to the result handlers and GetViewModelState so they can set the screen state
     * themselves.
     */
    private val uiState = MutableLiveData<LoginRedirectUrlActivityState>()

    val uiStateLiveData: LiveData<LoginRedirectUrlActivityState>
        get() {
            return uiState
        }

    private var biometricResultHandler: BiometricResultHandler = get(named("default")) {
        parametersOf(uiState)
    }

    /**
     * Consulted in onResume to tell a first resume apart from a return while the login pages are
     * showing.
     */
    private val viewModelState : GetViewModelState by inject { parametersOf(uiState, commands)  }

    /****************************************************************
     *                   Public API for GUI                          *
     ****************************************************************/

    fun dismissBiometricDeniedDialog() {

        // Clearing the state before Finish keeps the dialog from being shown again.
        uiState.value = LoginRedirectUrlActivityState.Empty

        commands.value = LoginRedirectUrlActivityCommand.Finish

    }

    fun dismissBiometricAllowedDialog() {
        uiState.value = LoginRedirectUrlActivityState.Empty

        commands.value = LoginRedirectUrlActivityCommand.Finish
    }

    fun onResume(intent: Intent?) {

        // Yields null when the intent or its extras are missing, so it is compared with true
        // rather than used as a Boolean.
        val request = intent?.extras?.getBoolean("request-biometric-auth-only")

        if (request == true) {

            // A biometric-only request skips the login pages and goes straight to the enable path.
            handleUserPromptBiometricReply(true)

        } else {

            val showRegisterPage = intent?.extras?.getBoolean("show-register-page") ?: false

            val state = viewModelState

            // Only the initial state starts a flow; resuming while the web login pages show means
            // the user came back without finishing, and any other state does nothing.
            if (state.isInitialState()) {

                uiState.value = LoginRedirectUrlActivityState.Empty

                commands.value = when {
                    loginManager.biometricEnabled() -> {

                        // also swaps in the "login" handler before the command is assigned, so the
                        // handler is in place before any observer sees the command.
                        LoginRedirectUrlActivityCommand.BiometricAuthentication(true).also {
                            biometricResultHandler = get(named("login")) {
                                parametersOf(uiState, commands)
                            }
                        }
                    }
                    else -> LoginRedirectUrlActivityCommand.LaunchLoginPages(showRegisterPage)
                }

            } else if (state.isShowingWebLoginPages()) {

                // Reported as an error command, so the activity is told to abort.
                commands.value = LoginRedirectUrlActivityCommand.AbortWithError("User close")

            }
        }
    }

    fun redirectToLogin() {

        uiState.value = LoginRedirectUrlActivityState.Empty

        commands.value = LoginRedirectUrlActivityCommand.LaunchLoginPages()

    }

    fun handleOktaLoginCallback(url: String, oAuthLoginRequest: OAuthLoginRequest) {

        loginRequest = oAuthLoginRequest

        val authCode = Uri.parse(url).getQueryParameter("code")

        if (authCode != null) {

            if (authCode != lastAuthCode) {
                // Loading and lastAuthCode are set before the coroutine starts, so a second
                // callback with the same code, arriving during the exchange, goes to the "AuthCode
                // has been used" branch.
                uiState.value = LoginRedirectUrlActivityState.Loading

                lastAuthCode = authCode

                viewModelScope.launch(dispatcher) {

                    // The cast throws if execute returns anything other than a LoginResponse.
                    val result = (jwtFromBackend.execute(GetAuthCode.Result.Success(authCode)) as LoginResponse)

                    if (result.code == successCode) {

                        loginManager.saveLoginResponse(result)

                        // With consent required, biometrics are disabled for this login and the
                        // dialog is shown; dismissing it calls onDismissConsentDialog. Otherwise
                        // the flow continues as a dismissal without back press.
                        if (result.data?.showConsent == true) {

                            promptBiometricDisableUseCase.execute()

                            uiState.postValue(LoginRedirectUrlActivityState.ShowConsent)

                        } else {

                            onDismissConsentDialog(false)

                        }

                    } else {

                        uiState.value = LoginRedirectUrlActivityState.ShowLoginError(result)

                    }
                }

            } else {

                commands.value = LoginRedirectUrlActivityCommand.AbortWithError("AuthCode has been used")

            }
        } else {
            commands.value = LoginRedirectUrlActivityCommand.AbortWithError("Missing AuthCode")
        }
    }

    // yes or no reply to the prompt for enabling biometrics
    fun handleUserPromptBiometricReply(enable: Boolean) {
        // Enrollment is checked first; without it the user is told to enroll in the system
        // settings.
        if (enable) {

            viewModelScope.launch {

                val result = checkBiometricEnrollmentUseCase.execute()

                if (result) {
                    // The "enabling" handler receives the result of the
                    // BiometricAuthentication(false) issued next.
                    biometricResultHandler = get(named("enabling")) {
                        parametersOf(uiState, commands)
                    }

                    commands.value = LoginRedirectUrlActivityCommand.BiometricAuthentication(false)

                    uiState.value = LoginRedirectUrlActivityState.Empty
                } else {
                    uiState.value = LoginRedirectUrlActivityState.PromptBiometricNotEnrolledInSystem
                }
            }

        } else {

            // Declining is stored as USER_NOT_ALLOWED; the denied dialog's dismissal then finishes
            // through dismissBiometricDeniedDialog.
            loginManager.biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)

            uiState.value = LoginRedirectUrlActivityState.PromptBiometricDeniedDialog
        }
    }

    fun dismissErrorDialogs(){
        commands.value = LoginRedirectUrlActivityCommand.Finish
    }

    /**
     * A back press disables biometrics and finishes; otherwise the enable use case decides whether
     * to offer biometrics.
     */
    fun onDismissConsentDialog(isBackPressed: Boolean){

        if (isBackPressed) {

            promptBiometricDisableUseCase.execute()

            // postValue hands Finish to the main thread asynchronously rather than setting it at
            // once.
            commands.postValue(LoginRedirectUrlActivityCommand.Finish)

        } else {
            viewModelScope.launch(dispatcher) {

                val promptEnableBiometric = promptBiometricEnableUseCase.execute()

                if (promptEnableBiometric) {

                    uiState.value = LoginRedirectUrlActivityState.PromptEnableBiometricDialog

                } else {

                    uiState.value = LoginRedirectUrlActivityState.Empty

                    promptBiometricDisableUseCase.execute()

                    // Empty is set at once while Finish is posted, so the state is cleared before
                    // Finish is delivered.
                    commands.postValue(LoginRedirectUrlActivityCommand.Finish)

                }
            }
        }

    }

    /****************************************************************
     *          Implementation of BiometricAuthenticationResultCallback                *
     ****************************************************************/

    override fun onAuthenticationError(errorCode: Int, errString: String) {
        // The handler is read when the coroutine runs, so errors reach whichever handler is
        // current at that moment.
        viewModelScope.launch {
            biometricResultHandler.onError(errorCode, errString)
        }

    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        viewModelScope.launch {
            biometricResultHandler.onSucceeded(result)
        }
    }

    /**
     * Single failed attempts are not forwarded; only errors and success reach the handler.
     */
    override fun onAuthenticationFailed() {
    }

}
