/*
 * Holds a podcast's provider and url; either may be left out and then takes its default.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticlePodcast(
        val provider: String = "",
        val url: String = ""
)
