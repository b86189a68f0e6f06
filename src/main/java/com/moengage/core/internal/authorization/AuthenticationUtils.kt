/*
 * Turns JWT authentication failures reported by the server into the public error model. The string
 * code of an AuthenticationErrorResponse goes through mapErrorCodeToError to become a JwtError.
 * getAuthenticationErrorFromResponse then wraps that JwtError into an AuthenticationError of type
 * JWT, together with the response's token, user identifier and message and the instance's account
 * metadata. getErrorCodeFromFromErrorString separately pulls the number out of a code string.
 */
package com.moengage.core.internal.authorization

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.authentication.AuthenticationErrorResponse
import com.moengage.core.internal.utils.accountMetaForInstance
import com.moengage.core.model.authentication.AuthenticationError
import com.moengage.core.model.authentication.AuthenticationType
import com.moengage.core.model.authentication.ErrorData
import com.moengage.core.model.authentication.JwtError

internal const val ERROR_CODE_DECRYPTION_FAILED = "E_4000"

internal const val ERROR_CODE_HEADER_TYPE_INCOMPATIBLE = "E_4001"

internal const val ERROR_CODE_PAYLOAD_CONTENT_MISSING = "E_4002"

internal const val ERROR_CODE_TIME_CONSTRAINT_FAILURE = "E_4010"

internal const val ERROR_CODE_INVALID_SIGNATURE = "E_4030"

internal const val ERROR_CODE_IDENTIFIER_MISMATCH = "E_4031"

internal const val ERROR_CODE_UNKNOWN = "E_4050"

/**
 * Matching is exact and case-sensitive. Any unlisted string, including ERROR_CODE_UNKNOWN itself,
 * falls to the else branch and becomes UNKNOWN.
 */
internal fun mapErrorCodeToError(error: String): JwtError {
    return when (error) {
        ERROR_CODE_DECRYPTION_FAILED -> JwtError.DECRYPTION_FAILED
        
        ERROR_CODE_HEADER_TYPE_INCOMPATIBLE -> JwtError.HEADER_TYPE_INCOMPATIBLE
        
        ERROR_CODE_PAYLOAD_CONTENT_MISSING -> JwtError.PAYLOAD_CONTENT_MISSING
        
        ERROR_CODE_TIME_CONSTRAINT_FAILURE -> JwtError.TIME_CONSTRAINT_FAILURE

        ERROR_CODE_IDENTIFIER_MISMATCH -> JwtError.IDENTIFIER_MISMATCH
        
        ERROR_CODE_INVALID_SIGNATURE -> JwtError.INVALID_SIGNATURE
        
        "1001", "1002" -> JwtError.TOKEN_NOT_AVAILABLE
        
        
        else -> JwtError.UNKNOWN
    }
}

/**
 * substringAfter returns the whole string when "E_" is absent. So "E_4030" gives 4030, "1001"
 * gives 1001, and anything non-numeric makes toInt throw, which is turned into null.
 */
internal fun getErrorCodeFromFromErrorString(error: String): Int? {
    return kotlin.runCatching {
        error.substringAfter("E_").toInt()
    }.getOrNull()
}

internal fun getAuthenticationErrorFromResponse(
    error: AuthenticationErrorResponse,
    sdkInstance: SdkInstance
): AuthenticationError {
    val accountMeta = accountMetaForInstance(sdkInstance)
    return AuthenticationError(
        accountMeta = accountMeta,
        type = AuthenticationType.JWT,
        data = ErrorData.Jwt(
            code = mapErrorCodeToError(error.code),
            token = error.token,
            userIdentifier = error.userIdentifier,
            message = error.message
        )
    )
}
