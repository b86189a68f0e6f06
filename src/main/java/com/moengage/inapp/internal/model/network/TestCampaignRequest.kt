/*
 * Serializable request body holding one optional identifiers map, encoded by JsonObjectSerializer;
 * a missing key decodes to null.
 */
package com.moengage.inapp.internal.model.network

import kotlinx.serialization.Serializable
import unnamed.AttributeMap
import unnamed.JsonObjectSerializer

@Serializable
internal data class TestCampaignRequest(
    @Serializable(with = JsonObjectSerializer::class)
    val identifiers: AttributeMap? = null
)
