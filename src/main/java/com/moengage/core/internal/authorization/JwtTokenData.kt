package com.moengage.core.internal.authorization

/**
 * Represents the data required for JWT token authentication.
 *
 * @property token The JWT token string.
 * @property userIdentifier The identifier of the user associated with the token.
 * @property isActive Indicates whether the token response is active or not.
 */
internal data class JwtTokenData(
    val token: String,
    val userIdentifier: String,
    val isActive: Boolean,
)
