/*
 * An error response that also carries the JWT token and identifier sent with the rejected request.
 */
package com.moengage.core.internal.rest

internal class AuthenticationResponseFailure(
    errorCode: Int,
    errorMessage: String,
    responseHeaders: Map<String, List<String>>,
    val authenticationData: NetworkAuthenticationData
) : ErrorResponse(errorCode, errorMessage, responseHeaders)
