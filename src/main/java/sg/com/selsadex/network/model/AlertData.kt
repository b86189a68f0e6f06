/*
 * Holds an alert's text and background colors, title, url and label; any property missing from the
 * JSON becomes an empty string.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertData(
    @Json(name = "textColor") val textColor: String = "",
    @Json(name = "color") val backgroundColor: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "label") val label:String = ""
)
