/*
 * Serializable report body that pairs a separately stored view count with the view list; meta,
 * identifiers and device default to null.
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.Serializable
import unnamed.AttributeMap

@Serializable
internal data class ReportPayload(
    val viewsCount: Int,
    val viewsInfo: List<ViewInfo>,
    val meta: ReportSyncMeta? = null,
    val identifiers: BatchIdentifiers? = null,
    val device: AttributeMap? = null
)
