/*
 * Asks the login manager to turn biometric login on or off for the given activity and reports the
 * outcome once through the callback. Success is reported as true, and enrollment errors become
 * coded AuthChannelExceptions.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import androidx.fragment.app.FragmentActivity
import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricError
import android.app.Activity

internal suspend fun runEnableBiometricLogin(
    loginManager: LoginManager,
    enable: Boolean,
    activity: Activity,
    callback: (Result<Any?>) -> Unit
) {
    try {
        // Throws ClassCastException when the activity is not a FragmentActivity. The catch below
        // turns that into a failure result.
        val fragmentActivity = activity as FragmentActivity

        when(val result = loginManager.enrollBiometrics(enable, fragmentActivity)){
            is BiometricEnrollmentResult.Error -> callback(
                Result.failure(
                    AuthChannelException(
                        code = when(result.error){
                            // Both cancel variants share one code. Any error not listed here falls
                            // to UNHANDLED_EXCEPTION, and the message always comes from the error
                            // itself.
                            BiometricError.ERROR_CANCELED, BiometricError.ERROR_USER_CANCELED -> "ENABLING_BIOMETRIC_CANCELED"
                            BiometricError.ERROR_NO_BIOMETRICS -> "ENABLING_BIOMETRIC_NATIVE_ERROR"
                            else -> "UNHANDLED_EXCEPTION"
                        },
                        message = result.error.errorMessage
                    )
                )
            )
            is BiometricEnrollmentResult.Success -> callback(Result.success(true))
        }
    }catch (t: Throwable){
        // Thrown exceptions reach the callback unwrapped, without an AuthChannelException code.
        callback(Result.failure(t))
    }
}
