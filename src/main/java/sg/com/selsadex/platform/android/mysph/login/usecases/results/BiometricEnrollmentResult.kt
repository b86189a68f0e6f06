/*
 * Outcome of a biometric enrollment operation: either the resulting enrollment status or a
 * BiometricError describing why it failed.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus

sealed class BiometricEnrollmentResult {
    data class Success(val enrollmentStatus: BiometricEnrollmentStatus.Status) : BiometricEnrollmentResult()
    data class Error(val error: BiometricError) : BiometricEnrollmentResult()
}
