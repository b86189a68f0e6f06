/*
 * Moshi model for a section footer; each field takes its default when its key is absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionFooterData(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "text")
    val text: String = "",
    @Json(name = "link")
    val link: Link = Link()
)
