/*
 * A per-query record with a required hash, an optional local state and an untyped "state_sync"
 * value.
 */
package com.welredor.android.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import querystate.ExportedQueryLocalState

@JsonClass(generateAdapter = true)
internal data class ExportedQueryState(
    val hash: String,
    val local: ExportedQueryLocalState?,
    @Json(name = "state_sync") val stateSync: Any?
)
