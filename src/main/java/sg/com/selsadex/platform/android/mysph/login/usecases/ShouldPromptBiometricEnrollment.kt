/*
 * Decides whether to offer biometric enrollment: true only when the stored enrollment status is
 * NOT_REQUESTED and the biometric helper reports that authentication is possible.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases

import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus

class ShouldPromptBiometricEnrollment constructor(
    private val biometricEnrollmentStatus: BiometricEnrollmentStatus = LoginManagerImpl.biometricEnrollmentStatus,
    private val biometricHelper: BiometricHelper = LoginManagerImpl.biometricHelper
) {
    suspend fun execute(): Boolean {
        val enrollmentStatus = biometricEnrollmentStatus.getEnrollmentStatus()
        // Because && short-circuits, canAuthenticate runs only when the status is NOT_REQUESTED.
        return enrollmentStatus == BiometricEnrollmentStatus.Status.NOT_REQUESTED &&
                biometricHelper.canAuthenticate()
    }
}
