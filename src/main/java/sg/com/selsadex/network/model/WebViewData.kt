/*
 * Holds a url and a category, each defaulting to an empty string, with a generated Moshi adapter.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebViewData(
    @Json(name = "url")
    val url: String = "",
    @Json(name = "category")
    val category: String = ""
)
