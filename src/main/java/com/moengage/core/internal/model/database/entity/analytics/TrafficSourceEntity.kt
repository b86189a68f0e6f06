/*
 * Serializable model of a traffic source: source, medium, campaign name and id, source URL,
 * content, term and free-form string extras.
 */
package com.moengage.core.internal.model.database.entity.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so decoding JSON that lacks a key still succeeds and leaves that field
 * null, or an empty map for extras.
 */
@Serializable
internal data class TrafficSourceEntity(
    @SerialName("source")
    val source: String? = null,
    @SerialName("medium")
    val medium: String? = null,
    @SerialName("campaign_name")
    val campaignName: String? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("source_url")
    val sourceUrl: String? = null,
    @SerialName("content")
    val content: String? = null,
    @SerialName("term")
    val term: String? = null,
    @SerialName("extras")
    val extras: Map<String, String> = emptyMap(),
)
