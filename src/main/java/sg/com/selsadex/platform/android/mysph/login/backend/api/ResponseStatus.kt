/*
 * Turns raw login and check-device responses from two backends into one shared set of status
 * values. The four extension functions at the end pass each response's code, message and error
 * string to one of two private mappers. Each mapper checks the HTTP code first. Only a 401 looks
 * at the error string, and a blank string falls back to matching the message against lookup
 * tables.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLoginResponse

@Serializable
@Keep
public sealed class ResponseStatus {
    @Serializable
    public data object Ok : ResponseStatus()

    @Serializable
    public data object ErrInvalidSession : ResponseStatus()

    @Serializable
    public data object ErrTokenExpired : ResponseStatus()

    @Serializable
    public data object ErrInvalidAuthCode : ResponseStatus()

    @Serializable
    public data object ErrAuthenticationFailed : ResponseStatus()

    @Serializable
    public data object ErrTooManyLoginAttempts : ResponseStatus()

    @Serializable
    public data object ErrJwtMismatch : ResponseStatus()

    @Serializable
    public data object ErrOldLoginFlow : ResponseStatus()

    @Serializable
    public data object ErrRefreshTokenExpired : ResponseStatus()

    @Serializable
    public data object ErrQuotaExceeded : ResponseStatus()

    /**
     * Returned whenever no table entry matches or the code has no mapping.
     */
    @Serializable
    public data object Unhandled : ResponseStatus()
}

private fun baasGetResponseStatus(
    code: Int?,
    message: String? = null,
    resultCode: String? = ""
): ResponseStatus {
    // A null code matches no branch and falls to the else branch.
    when (code) {
        HTTP_OK -> return ResponseStatus.Ok
        HTTP_ERROR_QUOTA_EXCEEDED -> return ResponseStatus.ErrQuotaExceeded
        // A null resultCode makes the safe call yield null, so it skips the message path and is
        // matched against the result-code table.
        HTTP_ERROR_UNAUTHORIZED -> {
            // A blank result code falls back to matching on the message.
            return if (resultCode?.isBlank() == true) {
                // firstOrNull means the first matching entry, in declaration order, wins when
                // several match.
                BaasErrorMessages.entries.firstOrNull {
                    it.matches(message)
                }?.status ?: ResponseStatus.Unhandled
            } else {
                BaasErrorResultCode.entries.firstOrNull {
                    it.matches(resultCode)
                }?.status ?: ResponseStatus.Unhandled
            }
        }

        else -> {
            // Every other code, null included, is still mapped by its message, so an HTTP 500 with
            // a known message gets a specific status.
            return BaasErrorMessages.entries.firstOrNull {
                it.matches(message)
            }?.status ?: ResponseStatus.Unhandled
        }
    }
}

private fun idpfGetResponseStatus(
    code: Int?,
    message: String? = null,
    errorCode: String? = ""
): ResponseStatus {
    // Unlike the other mapper, codes other than 200, 424 and 401 return Unhandled without checking
    // the message.
    return when (code) {
        HTTP_OK -> ResponseStatus.Ok
        HTTP_ERROR_QUOTA_EXCEEDED -> ResponseStatus.ErrQuotaExceeded
        HTTP_ERROR_UNAUTHORIZED -> {
            // A blank error code falls back to matching on the message.
            if (errorCode?.isBlank() == true)
                // This fallback uses the other backend's message table.
                BaasErrorMessages.entries.firstOrNull {
                    it.matches(message)
                }?.status ?: ResponseStatus.Unhandled
            else
                IdpfErrorStrings.entries.firstOrNull {
                    it.matches(errorCode)
                }?.status ?: ResponseStatus.Unhandled
        }

        else -> ResponseStatus.Unhandled
    }
}

internal fun BaasLoginResponse.getResponseStatus(): ResponseStatus {
    return baasGetResponseStatus(code, message, resultCode)
}

internal fun IdpfLoginResponse.getResponseStatus(): ResponseStatus {
    return idpfGetResponseStatus(code, message, errorCode)
}

internal fun BaasCheckDeviceResponse.getResponseStatus(): ResponseStatus {
    // No result code is passed, so the default "" is blank and a 401 is always mapped by its
    // message.
    return baasGetResponseStatus(code, message)
}

internal fun IdpfCheckDeviceResponse.getResponseStatus(): ResponseStatus {
    return idpfGetResponseStatus(code, message, errorCode)
}

/**
 * These values are compared directly with each response's code field.
 */
const val HTTP_OK = 200
const val HTTP_ERROR_QUOTA_EXCEEDED = 424
const val HTTP_ERROR_UNAUTHORIZED = 401
