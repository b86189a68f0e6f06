/*
 * Reacts to the outcome of the biometric prompt used to enable biometric login. Each callback
 * reads the stored permission status to pick an analytics event, then stores the new status, and
 * only then switches to the main thread to update the UI. An error saves USER_NOT_ALLOWED and
 * either finishes the activity or shows the error; success saves USER_ALLOWED and shows the
 * allowed dialog.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.analytics.BioAuthResultAnalytics
import sg.com.selsadex.loginmodule.data.impl.analytics.ShowEnableBioDialogAnalytics
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityCommand
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityState
import sg.com.selsadex.loginmodule.utils.SingleLiveEvent

class EnablingBiometricResultHandler(
    private val uiStateLiveData: MutableLiveData<LoginRedirectUrlActivityState>,
    private val commandLiveData: SingleLiveEvent<LoginRedirectUrlActivityCommand>,
) : BiometricResultHandler, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, as is loginManager.
     */
    private val biometricWorker by inject<BiometricWorker>()

    private val loginManager by inject<LoginManager>()

    override suspend fun onError(errorCode: Int, errString: String) {
        // The status must be read before setPermissions overwrites it; NOT_REQUESTED means this
        // was the first prompt, so the enable-dialog event is sent instead of the auth result.
        val isFirstAttempt = biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED
        if (isFirstAttempt){
            ShowEnableBioDialogAnalytics.send(loginManager, false)
        } else {
            BioAuthResultAnalytics.send(loginManager, false)
        }
        biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
        withContext(Dispatchers.Main) {
            // User cancellation, system cancellation and the negative button all close the
            // activity through commandLiveData instead of showing an error; any other code, such
            // as a lockout, becomes ShowBiometricAuthError.
            if (errorCode == BiometricPrompt.ERROR_USER_CANCELED
                || errorCode == BiometricPrompt.ERROR_CANCELED
                || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
            ) {
                commandLiveData.value = LoginRedirectUrlActivityCommand.Finish
            } else {
                uiStateLiveData.value =
                    LoginRedirectUrlActivityState.ShowBiometricAuthError(errorCode, errString)
            }
        }
    }

    override suspend fun onSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val isFirstAttempt = biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED
        if (isFirstAttempt){
            ShowEnableBioDialogAnalytics.send(loginManager, true)
        }  else {
            BioAuthResultAnalytics.send(loginManager, true)
        }
        biometricWorker.setPermissions(BiometricWorker.STATUS.USER_ALLOWED)
        withContext(Dispatchers.Main) {
            uiStateLiveData.value = LoginRedirectUrlActivityState.PromptBiometricAllowedDialog
        }
    }
}
