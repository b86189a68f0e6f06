/*
 * The wire form of a query's local state: flags are stored as integers and usage is stored under
 * "activations".
 */
package com.welredor.android.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ExportedQueryLocalStateJson(
    val dirty: Int,
    val result: Int,
    @WrapToString val state: Any?,
    @Json(name = "activations") val tpdUsage: Map<String, Set<String>>?
)
