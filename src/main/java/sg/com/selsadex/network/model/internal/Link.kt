/*
 * Holds a link's target, id, tagging and web view URL read from JSON, with every field defaulting
 * to an empty string.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
        @Json(name = "target")
        val target: String? = "",
        @Json(name = "id")
        val id: String? = "",
        @Json(name = "tagging")
        val tagging: String = "",
        @Json(name = "webviewUrl")
        val webViewUrl: String = ""
)
