/*
 * Enables or disables biometric login through the LoginManager and reports the outcome to the
 * callback, either as true or as a failure. Around the enrollment call it sets a shared flag in
 * BiometricDialogBehavior. Both error paths clear that flag again, so a failed attempt does not
 * suppress a later dialog.
 */
package com.selsadex.mysph_mobile.channels.impl

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.selsadex.mysph_mobile.exception.AuthChannelException
import com.selsadex.mysph_mobile.ui.dialog.BiometricDialogBehavior
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError

internal suspend fun AuthChannelImpl.runEnableBiometricLogin(
    enable: Boolean,
    source: String,
    manager: LoginManager,
    activity: ComponentActivity, callback: (Result<Boolean>) -> Unit
) {
    try {
        // Only suppress the next "allowed" dialog when enabling from the settings toggle
        BiometricDialogBehavior.setSuppressNextAllowedDialog(
            source == "settings_toggle" && enable
        )

        // If the activity is not a FragmentActivity, the cast throws, and the catch below reports
        // the exception as a failure.
        when (val result =
            manager.enrollBiometrics(enable, activity as FragmentActivity)) {
            is BiometricEnrollmentResult.Success -> {
                // Success is delivered on the UI thread. Errors are delivered on whichever thread
                // this coroutine is running on.
                activity.runOnUiThread {
                    callback(Result.success(true))
                }
            }

            is BiometricEnrollmentResult.Error -> {
                BiometricDialogBehavior.setSuppressNextAllowedDialog(false)

                // Both cancel variants map to the canceled code, and ERROR_NO_BIOMETRICS maps to
                // the native-error code. Every other BiometricError maps to the unhandled code.
                val errorCode = when (result.error) {
                    BiometricError.ERROR_CANCELED, BiometricError.ERROR_USER_CANCELED -> AuthChannelErrorCode.ENABLING_BIOMETRIC_CANCELED.code
                    BiometricError.ERROR_NO_BIOMETRICS -> AuthChannelErrorCode.ENABLING_BIOMETRIC_NATIVE_ERROR.code
                    else -> AuthChannelErrorCode.UNHANDLED_EXCEPTION.code
                }
                callback(Result.failure(AuthChannelException(errorCode, result.error.errorMessage)))
            }
        }
    } catch (e: Throwable) {
        BiometricDialogBehavior.setSuppressNextAllowedDialog(false)
        callback(Result.failure(e))
    }
}
