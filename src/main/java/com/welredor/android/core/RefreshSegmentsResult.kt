/*
 * A decoded refresh response holding a list of segment strings and a status string.
 */
package com.welredor.android.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RefreshSegmentsResult(
    val segments: List<String>,
    val status: String
)
