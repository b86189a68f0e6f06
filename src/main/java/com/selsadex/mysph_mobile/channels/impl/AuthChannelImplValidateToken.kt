/*
 * Validates the JWT through the login manager and reports to the callback it extends: a valid
 * token or a validation that is not required succeeds with Unit, while an invalid token, a logout
 * or an unhandled error fails with an AuthChannelException. Exceptions thrown by validateJwtToken
 * are passed to the callback unchanged as the failure.
 */
package com.selsadex.mysph_mobile.channels.impl

import androidx.activity.ComponentActivity
import com.selsadex.mysph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.JwtValidateResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ValidateNotRequiredReasons

internal suspend fun ((Result<Any?>) -> Unit).validateToken(
    manager: LoginManager,
    activity: ComponentActivity
) {
    runCatching {
        // The trailing lambda is empty, so this call takes no action through it.
        val result = manager.validateJwtToken(activity) { }
        when (result) {
            is JwtValidateResult.ValidToken -> {
                invoke(Result.success(Unit))
            }
            is JwtValidateResult.InvalidToken -> {
                // The error code is INVALID_REFRESH_TOKEN, the same code renewToken uses for an
                // expired refresh token, so callers see both cases under one code.
                invoke(Result.failure(
                    AuthChannelException(
                        code = AuthChannelErrorCode.INVALID_REFRESH_TOKEN.code,
                        message = result.message
                    )
                ))
            }
            is JwtValidateResult.ValidateNotRequired -> {
                // Having no token (or no login) is reported as success, the same as a valid token.
                // Logout reports the same INVALID_REFRESH_TOKEN code as an invalid token, with a
                // fixed message.
                invoke(if (result.reason != ValidateNotRequiredReasons.USER_LOGGED_OUT) Result.success(Unit) else Result.failure(
                    AuthChannelException(
                        code = AuthChannelErrorCode.INVALID_REFRESH_TOKEN.code,
                        message = "User logged out"
                    )
                ))
            }
            is JwtValidateResult.ErrorUnhandled -> {
                // Any other validation error keeps the result's own message under the
                // UNHANDLED_EXCEPTION code.
                invoke(Result.failure(
                    AuthChannelException(
                        code = AuthChannelErrorCode.UNHANDLED_EXCEPTION.code,
                        message = result.message
                    )
                ))
            }
        }
    }.onFailure {
        invoke(Result.failure(it))
    }
}
