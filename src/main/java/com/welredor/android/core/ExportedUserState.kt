/*
 * The exported user state: per-query states keyed by string, plus optional effects that default to
 * null.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ExportedUserState(
    val queries: Map<String, ExportedQueryState>,
    val effects: Map<String, Any?>? = null
)
