/*
 * Handles the outcome of a biometric prompt during login. On error, it maps the prompt's error
 * code to a UI state or command. On success, it extends the session with the stored refresh token.
 * Both paths send an analytics result: the enable-biometric dialog event while permission is still
 * NOT_REQUESTED, and the auth result event otherwise. Collaborators come from Koin, LiveData
 * writes are switched onto the main dispatcher, and session and storage calls in the success path
 * run on the IO dispatcher.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MutableLiveData
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.R
import sg.com.selsadex.loginmodule.data.impl.analytics.BioAuthResultAnalytics
import sg.com.selsadex.loginmodule.data.impl.analytics.ShowEnableBioDialogAnalytics
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityCommand
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityState
import sg.com.selsadex.loginmodule.utils.ResourceHelper
import sg.com.selsadex.loginmodule.utils.SingleLiveEvent
import sg.com.selsadex.network.interceptors.jwt.exceptions.JwtMissingException

/**
 * The dispatchers default to IO and Main but are constructor parameters, so callers can pass
 * others.
 */
internal class LoginBiometricResultHandler(
    private val uiStateLiveData: MutableLiveData<LoginRedirectUrlActivityState>,
    private val commandLiveData: SingleLiveEvent<LoginRedirectUrlActivityCommand>,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BiometricResultHandler, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so a Koin context with these bindings must
     * exist before either callback runs.
     */
    private val loginManager: LoginManager by inject()
    private val biometricWorker: BiometricWorker by inject()
    private val resourceHelper: ResourceHelper by inject()


    override suspend fun onError(errorCode: Int, errString: String) {

        // Analytics runs on the caller's dispatcher before the switch to main. The false flag
        // records a failed attempt.
        if (biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED)
            ShowEnableBioDialogAnalytics.send(loginManager, false)
        else
            BioAuthResultAnalytics.send(loginManager, false)

        withContext(mainDispatcher) {
            when (errorCode) {
                // Lockout sets the stored permission to USER_NOT_ALLOWED, so later analytics for
                // this user report through BioAuthResultAnalytics. The prompt's own code and
                // message are still shown.
                BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
                    uiStateLiveData.value = LoginRedirectUrlActivityState.ShowBiometricAuthError(errorCode, errString)
                }
                // A user cancel clears the state and closes the activity without showing an error.
                BiometricPrompt.ERROR_USER_CANCELED -> {
                    uiStateLiveData.value = LoginRedirectUrlActivityState.Empty
                    commandLiveData.value = LoginRedirectUrlActivityCommand.Finish
                }
                else -> {
                    // The fallback button is recognised by comparing the error text with the
                    // localized button label, not by error code. Any other code carrying exactly
                    // that text opens the login pages instead of an error.
                    if (errString == resourceHelper.getString(R.string.biometric_use_password_button)) {
                        uiStateLiveData.value = LoginRedirectUrlActivityState.Empty
                        commandLiveData.value = LoginRedirectUrlActivityCommand.LaunchLoginPages()
                    } else
                        uiStateLiveData.value = LoginRedirectUrlActivityState.ShowBiometricAuthError(errorCode, errString)
                }
            }
        }
    }

    override suspend fun onSucceeded(result: BiometricPrompt.AuthenticationResult) {
        withContext(mainDispatcher) {
            // Loading is published before the IO work starts, so the UI changes while the session
            // request is pending.
            uiStateLiveData.value = LoginRedirectUrlActivityState.Loading
        }

        withContext(ioDispatcher) {
            val refreshToken = loginManager.getRefreshToken()

            // Built outside the try block, so a failure in reading the token or building the
            // request reaches the caller instead of becoming an error state.
            val request = loginManager.oAuthLoginRequest.makeOAuthExtendSessionRequest(refreshToken)

            try {
                val response = loginManager.loginAPIService.extendSession(request)

                if (response.code == HttpURLConnection.HTTP_OK) {
                    // The response is saved before Finish is posted, so the new session is stored
                    // when the activity closes.
                    loginManager.saveLoginResponse(response)

                    withContext(mainDispatcher) {
                        commandLiveData.value = LoginRedirectUrlActivityCommand.Finish
                    }

                    if (biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED)
                        ShowEnableBioDialogAnalytics.send(loginManager, true)
                    else
                        BioAuthResultAnalytics.send(loginManager, true)
                } else {

                    // Only a 401 whose result code is "1007" revokes biometric permission. Other
                    // failures keep the current status.
                    if(response.code == HttpURLConnection.HTTP_UNAUTHORIZED
                        && response.resultCode == LoginError.REFRESH_TOKEN_EXPIRED.resultCode
                    ) {
                        biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
                    }

                    withContext(mainDispatcher) {
                        uiStateLiveData.value = LoginRedirectUrlActivityState.ShowLoginError(response)
                    }

                    // Permission is read after the revocation above. An expired token under
                    // NOT_REQUESTED therefore becomes USER_NOT_ALLOWED and is reported as
                    // BioAuthResultAnalytics.
                    if (biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED)
                        ShowEnableBioDialogAnalytics.send(loginManager, false)
                    else
                        BioAuthResultAnalytics.send(loginManager, false)
                }
            } catch (e: Exception) {

                // Only the exception itself and its direct cause are checked, so a
                // JwtMissingException nested deeper gets the generic error. That text joins
                // message and cause, for example "timeout:null" when there is no cause.
                val state = if (e is JwtMissingException || e.cause is JwtMissingException) {
                    LoginRedirectUrlActivityState.ShowJwtMissingError(
                        resourceHelper.getString(R.string.error_missing_jwt)
                    )
                } else
                    LoginRedirectUrlActivityState.ShowError(e.message + ":" + e.cause)

                withContext(mainDispatcher) { uiStateLiveData.value = state }

                if (biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED)
                    ShowEnableBioDialogAnalytics.send(loginManager, false)
                else
                    BioAuthResultAnalytics.send(loginManager, false)
            }
        }
    }

    companion object {
        /**
         * Result codes are compared as strings against the response's resultCode.
         */
        enum class LoginError (val resultCode: String ) {
            REFRESH_TOKEN_EXPIRED("1007"),
        }

    }
}
