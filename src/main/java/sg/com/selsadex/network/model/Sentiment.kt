/*
 * JSON model for keywords and provider, both defaulting to empty.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sentiment(
    val keywords: String = "",
    val provider: String = ""
)
