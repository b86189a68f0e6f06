/*
 * Checks the stored JWT through LoginManager.validateJwtToken and turns the result into a
 * Result<Unit> for the callback, which is the only output. A valid token and the no-token case
 * both count as success. Invalid tokens, unhandled errors, logged-out users and missing login data
 * become AuthChannelExceptions with fixed codes.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.JwtValidateResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ValidateNotRequiredReasons
import androidx.activity.ComponentActivity

/**
 * No-op callback handed to validateJwtToken. Nothing here uses what it returns.
 */
private fun returnUnit() {}
internal suspend fun LoginManager.validateTokenAction(
    activity: ComponentActivity, callback: (Result<Unit>) -> Unit
) {
    try {
        val result = validateJwtToken(activity, ::returnUnit)
        callback(when (result) {
            is JwtValidateResult.ValidToken -> {
                Result.success(Unit)
            }
            is JwtValidateResult.InvalidToken -> {
                Result.failure(AuthChannelException("INVALID_REFRESH_TOKEN", result.message))
            }
            is JwtValidateResult.ErrorUnhandled -> {
                Result.failure(AuthChannelException("UNHANDLED_EXCEPTION", result.message))
            }
            is JwtValidateResult.ValidateNotRequired -> {
                // This when supplies the value of its branch, so it must cover every
                // ValidateNotRequiredReasons value. Adding a reason without a matching branch
                // stops compilation.
                when (result.reason) {
                    ValidateNotRequiredReasons.USER_LOGGED_OUT -> {
                        Result.failure(
                            AuthChannelException(
                                "USER_LOGGED_OUT",
                                "The user is logged out."
                            )
                        )
                    }
                    // A missing token is treated the same as a valid one, so the caller sees
                    // success.
                    ValidateNotRequiredReasons.NO_TOKEN -> {
                        Result.success(Unit)
                    }
                    ValidateNotRequiredReasons.NO_LOGIN_DATA -> {
                        Result.failure(
                            AuthChannelException(
                                "NO_LOGIN_DATA",
                                "No login data available."
                            )
                        )
                    }
                }
            }
        })
    } catch (e: Throwable) {
        // Any failure, including one thrown by the callback itself, is reported as a failed result.
        callback(Result.failure(e))
    }
}
