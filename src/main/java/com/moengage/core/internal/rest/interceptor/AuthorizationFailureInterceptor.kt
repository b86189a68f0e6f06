/*
 * Post-processes a finished response in the interceptor chain. A success resets the authentication
 * handler's failure count. A 401 or 403 that carries the MOENGAGE-AUTH-ERROR-CODE header, and
 * whose request sent both JWT headers, is reported to the handler. That response is then replaced
 * by a failure that keeps the JWT data before the chain continues. Every other case passes on the
 * original response holder unchanged.
 */
package com.moengage.core.internal.rest.interceptor

import com.moengage.core.internal.authorization.AuthenticationHandler
import com.moengage.core.internal.rest.AuthenticationResponseFailure
import unnamed.ErrorResponse
import com.moengage.core.internal.rest.NetworkAuthenticationData
import com.moengage.core.internal.rest.Request
import unnamed.SuccessResponse
import java.net.HttpURLConnection

internal class AuthorizationFailureInterceptor(
    private val authenticationHandler: AuthenticationHandler
) : Interceptor {

    private val tag = "Core_RestClient_AuthorizationFailureInterceptor"

    /**
     * Returns null unless both the token and identifier headers are present and non-blank, so a
     * request without JWT data is never reported as an authentication failure.
     */
    private fun getJwtAuthenticationData(request: Request): NetworkAuthenticationData.Jwt? {
        val token = request.headers["MOENGAGE-AUTH-TOKEN"]
        val identifier = request.headers["MOENGAGE-USER-IDENTIFIER"]

        if (token.isNullOrBlank() || identifier.isNullOrBlank()) {
            return null
        }

        return NetworkAuthenticationData.Jwt(token, identifier)
    }

    override fun intercept(chain: InterceptorChain): InterceptResult {
        chain.debugLog(tag, "intercept(): Will Retry to authorize request if required ")

        val response = chain.responseHolder().response
        when (response) {
            is SuccessResponse -> authenticationHandler.resetFailureCount()
            is ErrorResponse -> {
                val codeSet = arrayOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN)
                val errorCode = response.errorCode
                // Both conditions must hold; for example, a 403 without the auth error header
                // falls through and continues unchanged.
                if (errorCode in codeSet && response.responseHeaders.containsKey("MOENGAGE-AUTH-ERROR-CODE")) {
                    chain.debugLog(tag, "intercept(): API Unauthorised response, try to authorize device")
                    val jwtAuthenticationData = getJwtAuthenticationData(chain.responseHolder().request)
                    if (jwtAuthenticationData != null) {
                        val failure = AuthenticationResponseFailure(
                            errorCode = response.errorCode,
                            errorMessage = response.errorMessage,
                            responseHeaders = response.responseHeaders,
                            authenticationData = NetworkAuthenticationData.Jwt(
                                jwtAuthenticationData.token,
                                jwtAuthenticationData.identifier
                            )
                        )
                        // The handler is notified before the chain proceeds, and the replacement
                        // response carries the same token and identifier that were reported.
                        authenticationHandler.onAuthenticationFailure(authenticationData = jwtAuthenticationData)
                        return chain.proceed(ResponseHolder(chain.responseHolder().request, failure))
                    }
                }
            }
            else -> chain.debugLog(tag, "intercept(): API Unknown response")
        }
        // Reached for successes, unknown responses and errors that did not match the checks above.
        return chain.proceed(chain.responseHolder())
    }
}
