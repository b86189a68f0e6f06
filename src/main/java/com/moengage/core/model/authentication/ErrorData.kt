/*
 * Holds JWT failure details: an error code, the token, the user identifier and an optional message
 * that defaults to null.
 */
package com.moengage.core.model.authentication

sealed class ErrorData {

    abstract val message: String?

    data class Jwt(
        val code: JwtError,
        val token: String,
        val userIdentifier: String,
        override val message: String? = null
    ) : ErrorData()

}
