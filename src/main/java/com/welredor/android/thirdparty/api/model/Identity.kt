/*
 * One identity sent for matching, a tag paired with an id.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Identity(
    val tag: String,
    val id: String
)
