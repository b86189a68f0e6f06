package com.moengage.core.internal.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contains the information about any identifiers that are associated with the user.
 *
 * @property uniqueId uniquely identifies a user in an app
 * @property userIdentity mapping of type of user identifiers to their values.
 * @property previousUserIdentity previous info for the mapping of type of user identifiers to
 * their values.
 */
@Serializable
data class UserIdentifiers(
    @SerialName("uid")
    val uniqueId: String? = null,
    @SerialName("user_identities")
    val userIdentity: Map<String, String>? = null,
    @SerialName("previous_identities")
    val previousUserIdentity: Map<String, String>? = null
)
