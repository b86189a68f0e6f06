package sg.com.selsadex.loginmodule.usecase.biometric.requestbio

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sg.com.selsadex.loginmodule.external.data.BiometricWorker

/**
 * Fingerprint enrollment check use case. Determines if the user has enrolled a fingerprint on the device and
 * marks the biometric permission as not allowed otherwise.
 *
 * @property biometricWorker for initializing biometric manager. Please see [BiometricWorker] for more information.
 * @property ioDispatcher for checks android system configurations. By default, its the [Dispatchers.IO]
 */
public class CheckBiometricEnrollmentUseCase(
    private val biometricWorker: BiometricWorker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Checks the fingerprint enrollment of the user.
     *
     * @return `true` when a fingerprint has been enrolled by the user otherwise `false`
     */
    public suspend fun execute(): Boolean = withContext(ioDispatcher) {
        if (biometricWorker.isFingerprintEnrolled()) {
            // When a fingerprint is enrolled, the stored permission is left as it was.
            true
        } else {
            // A missing enrollment is recorded as USER_NOT_ALLOWED, which the social-login reset
            // keeps and which stops the enable prompt from being shown.
            biometricWorker.setPermissions(BiometricWorker.STATUS.USER_NOT_ALLOWED)
            false
        }
    }
}
