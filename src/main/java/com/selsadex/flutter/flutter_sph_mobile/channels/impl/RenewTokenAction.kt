/*
 * Renews the login session through LoginManager.extendSession and reports the outcome only through
 * a Result callback, not a return value. A success carries the session's loginData. Each listed
 * error subtype becomes an AuthChannelException with a fixed code string, and anything thrown is
 * passed on as the failure.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult

internal suspend fun LoginManager.renewTokenAction(
    callback: (Result<Any?>) -> Unit
) {
    try {
        val result = extendSession()
        when (result) {
            is ExtendSessionResult.Success -> {
                callback(Result.success(result.loginData))
            }
            is ExtendSessionResult.Error -> {
                // For example, a RefreshTokenExpired error produces the code
                // INVALID_REFRESH_TOKEN, and any Error subtype not listed falls to
                // UNHANDLED_EXCEPTION. The message is the error's own message if it is not blank,
                // otherwise the error's class simple name, otherwise a fixed text. So a
                // QuotaExceeded error with a blank message is reported with the message
                // QuotaExceeded.
                callback(Result.failure(AuthChannelException(
                    code = when (result) {
                        is ExtendSessionResult.Error.InvalidRequest -> "INVALID_REQUEST"
                        is ExtendSessionResult.Error.InvalidResponse -> "INVALID_RESPONSE"
                        is ExtendSessionResult.Error.NoLoginData -> "NO_LOGIN_DATA"
                        is ExtendSessionResult.Error.NoJwtToken -> "NO_JWT_TOKEN"
                        is ExtendSessionResult.Error.QuotaExceeded -> "QUOTA_EXCEEDED"
                        is ExtendSessionResult.Error.RefreshTokenExpired -> "INVALID_REFRESH_TOKEN"
                        else -> "UNHANDLED_EXCEPTION"
                    },
                    message = result.message?.takeIf { it.isNotBlank() }
                        ?: result::class.simpleName
                        ?: "Renew token failed"
                )))
            }
        }
    } catch (e: Throwable) {
        // Any failure, including one thrown by the callback itself, is reported as a failed result.
        callback(Result.failure(e))
    }
}
