/*
 * Holds a section footer's nullable title, text and link, defaulting to "" and Link() when keys
 * are absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionFooterData(
  @Json(name = "title") val title: String? = "",
  @Json(name = "text") val text: String? = "",
  @Json(name = "link") val link: Link? = Link()
)
