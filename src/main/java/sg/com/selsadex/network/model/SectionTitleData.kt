package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so an object missing any of these keys still parses.
 */
@JsonClass(generateAdapter = true)
data class SectionTitleData(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "link")
    val link: Link = Link(),
    @Json(name = "sash")
    val sash: Sash = Sash()
) {
    // Always derived from the link; an assigned value is stored but never read back.
    @Json(name = "hasCategoryListing")
    var hasCategoryListing: Boolean = false
        get() = link.id.isNotEmpty() && link.target.isNotEmpty()
}
