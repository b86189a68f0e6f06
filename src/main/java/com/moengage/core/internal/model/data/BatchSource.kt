/*
 * Carries optional source and campaign strings plus a free-form string extras map as a
 * kotlinx.serialization model.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds with any keys absent; four properties map to
 * snake_case JSON names.
 */
@Serializable
internal data class BatchSource(
    val source: String? = null,
    val medium: String? = null,
    @SerialName("campaign_name")
    val campaignName: String? = null,
    @SerialName("campaign_id")
    val campaignId: String? = null,
    @SerialName("source_url")
    val sourceUrl: String? = null,
    val content: String? = null,
    val term: String? = null,
    val extras: Map<String, String>? = null
)
