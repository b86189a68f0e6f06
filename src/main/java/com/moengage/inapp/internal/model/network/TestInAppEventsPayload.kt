/*
 * Models a serializable event payload for a test campaign: the campaign id, its attribute map, the
 * events, an optional campaign path, query parameters and a nested TestInAppMetaData block, each
 * under the JSON key named on it.
 */
package com.moengage.inapp.internal.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.AttributeMap
import unnamed.JsonObjectSerializer
import unnamed.RetryReason
import unnamed.RetryReasonSerializer

/**
 * The events value is encoded by RetryReasonSerializer instead of a generated serializer, and
 * campaignPath is the only field with a default.
 */
@Serializable
internal data class TestInAppEventsPayload(
    @SerialName("campaignId")
    val campaignId: String,
    @SerialName("moe_cid_attr")
    @Serializable(with = JsonObjectSerializer::class)
    val cidAttributes: AttributeMap,
    @SerialName("events")
    @Serializable(with = RetryReasonSerializer::class)
    val events: RetryReason,
    @SerialName("campaign_path_android")
    @Serializable(with = JsonObjectSerializer::class)
    val campaignPath: AttributeMap? = null,
    @SerialName("query_params")
    @Serializable(with = JsonObjectSerializer::class)
    val queryParams: AttributeMap,
    @SerialName("meta")
    val meta: TestInAppMetaData
)
