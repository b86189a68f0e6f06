/*
 * Resets the stored login record, by default blanking the session id and tokens and blocking
 * biometric login. The stored record is read, rebuilt with only the session id and both tokens
 * carried over, has the chosen fields set to empty strings, and is written back. The biometric
 * status is saved as a separate step.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorage

/**
 * The storage dependencies default to the shared objects on LoginManagerImpl, so other instances
 * can be passed in.
 */
class ClearUserLogin(
    private val logger: AndroidLogger,
    private val credentialStorage: CredentialStorage = LoginManagerImpl.credentialStorage,
    private val biometricEnrollmentStatus: BiometricEnrollmentStatus = LoginManagerImpl.biometricEnrollmentStatus,
) {
    private companion object {
        const val LOG_TAG = "Login.ClearUserLogin"
    }

    suspend fun clearData(
        clearSession: Boolean = true,
        clearTokens: Boolean = true,
        clearBiometrics: Boolean = true,
    ) {
        // When no record is stored, nothing is written, but the biometric step below still runs.
        credentialStorage.getData()?.run {
            // Keep only the session id and the tokens, everything else is reset to defaults
            val updated = LoginData(
                sessionId = sessionId,
                token = token,
                mySPHRefreshToken = mySPHRefreshToken,
            )
            logger.withTag(LOG_TAG)
                .debug("""
                        Clear selective data: 
                        clearSession=$clearSession, 
                        clearTokens=$clearTokens, 
                        clearBiometrics=$clearBiometrics
                    """.trimIndent().singleLine()
                )

            // For example, clearSession=true with clearTokens=false keeps both tokens and stores
            // sessionId as "".
            var cleared = if(clearSession) updated.copy(
                sessionId = ""
            ) else updated

            // Refresh Token value should be "" when logged out
            if (clearTokens)
                cleared = cleared.copy(
                    token = "",
                    mySPHRefreshToken = ""
                )

            credentialStorage.setData(cleared)
        }

        // This runs whether or not a record existed.
        if (clearBiometrics) {
            biometricEnrollmentStatus.saveEnrollmentStatus(BiometricEnrollmentStatus.Status.USER_NOT_ALLOWED)
        }
    }
}
