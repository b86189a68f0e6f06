package com.moengage.core.internal.model.network.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Contains payload to be sent in the request for fetching the config data.
 *
 * @param queryParams Additional query params for the request
 *
 * @param meta meta information for fetching the remote Config.
 *
 */
@Serializable
data class ConfigPayload(
    @SerialName("query_params")
    val queryParams: JsonObject,
    val meta: ConfigMeta? = null
)
