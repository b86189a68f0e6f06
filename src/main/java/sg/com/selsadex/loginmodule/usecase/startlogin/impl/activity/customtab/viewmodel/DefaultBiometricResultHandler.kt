/*
 * Handles biometric prompt results by resetting the shared UI state to Empty on both error and
 * success, without looking at the error code or the result.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlActivityState

class DefaultBiometricResultHandler(
    private val uiStateLiveData: MutableLiveData<LoginRedirectUrlActivityState>,
): BiometricResultHandler {

    override suspend fun onError(errorCode: Int, errString: String) {
        // LiveData.value may only be set on the main thread, so each write switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            uiStateLiveData.value = LoginRedirectUrlActivityState.Empty
        }
    }

    override suspend fun onSucceeded(result: BiometricPrompt.AuthenticationResult) {
        withContext(Dispatchers.Main) {
            uiStateLiveData.value = LoginRedirectUrlActivityState.Empty
        }

    }
}
