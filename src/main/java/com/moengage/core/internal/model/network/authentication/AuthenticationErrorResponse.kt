package com.moengage.core.internal.model.network.authentication

/**
 * Contains the information sent in the error requests.
 *
 * @property code server code for the error
 * @property token token sent in the request
 * @property userIdentifier Unique identifier for identifying a user in SDK
 * @property message any details about the error
 */
data class AuthenticationErrorResponse(
    val code: String,
    val token: String,
    val userIdentifier: String,
    val message: String? = null
)
