/*
 * Serializable payload that bundles a view count, a list of view records, sync metadata, optional
 * identifiers, optional device JSON and required query parameters.
 */
package com.moengage.core.internal.model.network.data

import com.moengage.core.internal.model.data.BatchIdentifiers
import com.moengage.core.internal.model.data.ReportSyncMeta
import com.moengage.core.internal.model.data.ViewInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only queryParams gets a different key in the JSON, query_params; every other property keeps its
 * Kotlin name as its key, and identifiers and device may be left null.
 */
@Serializable
internal data class ReportAddPayload(
    val viewsCount: Int,
    val viewsInfo: List<ViewInfo>,
    val meta: ReportSyncMeta,
    val identifiers: BatchIdentifiers? = null,
    val device: JsonObject? = null,
    @SerialName("query_params")
    val queryParams: JsonObject
)
