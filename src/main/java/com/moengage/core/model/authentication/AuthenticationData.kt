/*
 * Carries a JWT token together with its user identifier for authentication.
 */
package com.moengage.core.model.authentication

sealed class AuthenticationData {
    data class Jwt(val token: String, val userIdentifier: String) : AuthenticationData()
}
