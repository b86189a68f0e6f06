/*
 * Holds a link's target, id, tagging and web-view URL as strings, each empty by default. @Json
 * maps webViewUrl to the JSON key webviewUrl.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
        @field:Json(name = "target") val target: String = "",
        @field:Json(name = "id") val id: String = "",
        @field:Json(name = "tagging") val tagging: String = "",
        @field:Json(name = "webviewUrl") val webViewUrl: String = ""
)
