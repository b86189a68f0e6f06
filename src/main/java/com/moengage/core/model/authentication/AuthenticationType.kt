package com.moengage.core.model.authentication

/**
 * Supported Authentication Type(s).
 */
enum class AuthenticationType {
    /**
     * The only supported type, so every AuthenticationError currently reports JWT.
     */
    JWT
}
