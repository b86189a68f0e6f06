/*
 * Holds a section's title, a category-listing flag, a link and a sash, each falling back to a
 * default when missing from JSON.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionTitleData (
    @Json(name = "title") val title: String? = "",
    @Json(name = "hasCategoryListing")
    @Deprecated("Seems like not used anymore")
    val hasCategoryListing: Boolean = false,
    @Json(name = "link") val link: Link? = Link(),
    @Json(name = "sash") val sash: Sash? = Sash()
)
