/*
 * A serializable sealed type, with serial name authData, whose only shown variant holds a JWT
 * token and its user identifier.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("authData")
@Serializable
internal sealed class NetworkAuthenticationData {

    @Serializable
    data class Jwt(
        val token: String,
        val identifier: String
    ) : NetworkAuthenticationData()
}
