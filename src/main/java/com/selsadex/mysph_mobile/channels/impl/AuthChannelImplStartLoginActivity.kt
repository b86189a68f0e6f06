/*
 * Enrolls biometrics and, if that succeeds, starts the login activity with the biometric prompt
 * skipped and hands it the callback; otherwise the callback gets a LOGIN_RESTRICTED failure
 * carrying the message of the given exception.
 */
package com.selsadex.mysph_mobile.channels.impl

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.selsadex.mysph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult

internal suspend fun AuthChannelImpl.startLoginActivityAfterEnroll(
    manager: LoginManager,
    context: ComponentActivity,
    callback: (Result<Any?>) -> Unit,
    exception: Throwable
) {
    // The context must also be a FragmentActivity or the cast throws; exceptions from
    // enrollBiometrics are not caught here and reach the caller.
    val result = manager.enrollBiometrics(
        enable = true,
        activity = context as FragmentActivity
    )

    when (result) {
        is BiometricEnrollmentResult.Success -> {
            startLoginActivity(
                context = context,
                manager = manager,
                callback = callback,
                skipBioPrompt = true
            )
        }
        else -> {
            callback.invoke(
                Result.failure(
                    AuthChannelException(
                        code = AuthChannelErrorCode.LOGIN_RESTRICTED.code,
                        message = exception.message ?: "Login Restricted"
                    )
                )
            )
        }
    }
}
