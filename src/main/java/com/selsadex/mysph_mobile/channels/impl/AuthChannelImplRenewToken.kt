/*
 * Extends the session through the login manager and hands the outcome to the callback it extends:
 * success carries the login data, each known error type becomes an AuthChannelException with its
 * own code, and any other error type falls back to the unhandled-exception code.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult

internal suspend fun ((Result<Any?>) -> Unit).renewToken(
    manager: LoginManager,
) {
    // Exceptions thrown by extendSession are caught and passed to the callback unchanged as the
    // failure, instead of propagating to the coroutine caller.
    runCatching {
        val context = manager.extendSession()
        when (context) {
            is ExtendSessionResult.Success -> {
                invoke(Result.success(context.loginData))
            }

            is ExtendSessionResult.Error -> {
                val errorCode = when (context) {
                    is ExtendSessionResult.Error.InvalidRequest -> {
                        AuthChannelErrorCode.INVALID_REQUEST.code
                    }

                    is ExtendSessionResult.Error.InvalidResponse -> {
                        AuthChannelErrorCode.INVALID_RESPONSE.code
                    }

                    is ExtendSessionResult.Error.NoLoginData -> {
                        AuthChannelErrorCode.NO_LOGIN_DATA.code
                    }

                    is ExtendSessionResult.Error.NoJwtToken -> {
                        AuthChannelErrorCode.NO_JWT_TOKEN.code
                    }

                    is ExtendSessionResult.Error.QuotaExceeded -> {
                        AuthChannelErrorCode.QUOTA_EXCEEDED.code
                    }

                    is ExtendSessionResult.Error.RefreshTokenExpired -> {
                        AuthChannelErrorCode.INVALID_REFRESH_TOKEN.code
                    }

                    else -> {
                        AuthChannelErrorCode.UNHANDLED_EXCEPTION.code
                    }
                }

                // The message falls back from a non-blank error message to the error's class name
                // and then to a fixed text; for example, a QuotaExceeded error with a blank
                // message is reported as "QuotaExceeded" with the QUOTA_EXCEEDED code.
                val error = AuthChannelException(
                    code = errorCode,
                    message = context.message?.ifBlank { null }
                        ?: context::class.simpleName
                        ?: "Renew token failed"
                )
                invoke(Result.failure(error))
            }
        }
    }.onFailure {
        invoke(Result.failure(it))
    }
}
