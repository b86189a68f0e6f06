/*
 * Defines the serializable body sent to unregister a user.
 */
package com.moengage.core.internal.model.network.registeration

import com.moengage.core.internal.model.network.data.DeviceMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Serializes to JSON with the keys meta and query_params, keeping queryParams as an untyped
 * JsonObject.
 */
@Serializable
internal data class UnRegisterUserPayload(
    val meta: DeviceMeta,
    @SerialName("query_params")
    val queryParams: JsonObject
)
