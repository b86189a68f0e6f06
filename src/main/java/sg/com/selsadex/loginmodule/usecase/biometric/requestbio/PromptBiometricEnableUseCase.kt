package sg.com.selsadex.loginmodule.usecase.biometric.requestbio

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.UserSession

/**
 * This use case determines whether the biometric enable prompt should be shown to the user.
 *
 * @property biometricWorker for biometric manager versions check. Please see [BiometricWorker] for more information.
 * @property userSession for session and preferences storage. This helps for social logins workflow
 * @property loginManager for the check of whether biometric options have been provided
 * @property ioDispatcher for checks android system configurations. By default, its the [Dispatchers.IO]
 */
public class PromptBiometricEnableUseCase(
    private val biometricWorker: BiometricWorker,
    private val userSession: UserSession,
    private val loginManager: LoginManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Checks whether the biometric enable prompt should be shown.
     *
     * @return `true` when the hardware is supported, the user is neither a Google nor a social login user, the
     * permission has not been requested yet and biometric options have been provided. Otherwise `false`
     */
    public suspend fun execute(): Boolean {
        // The whole chain, including the hardware query, runs on ioDispatcher, which is
        // Dispatchers.IO unless another one is passed in.
        return withContext(ioDispatcher) {
            // The && chain stops at the first false condition, so the later checks are skipped
            // once one fails. Only NOT_REQUESTED passes, so USER_NOT_ALLOWED from the enrollment
            // check hides the prompt.
            biometricWorker.isHardwareSupported() &&
                !userSession.isGoogleUser &&
                !userSession.isSocialLogin &&
                biometricWorker.getPermissions() == BiometricWorker.STATUS.NOT_REQUESTED &&
                loginManager.biometricOptionsProvided
        }
    }
}
