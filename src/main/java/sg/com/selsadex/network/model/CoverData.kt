/*
 * Holds a date and page name, both empty by default, plus three optional FileData references, with
 * the JSON key thumbnail mapped to thumbnailData.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoverData(
    @Json(name = "date")
    val date: String = "",
    @Json(name = "pageName")
    val pageName: String = "",
    @Json(name = "thumbnail")
    val thumbnailData: FileData? = null,
    @Json(name = "coverImage")
    val coverImage: FileData? = null,
    @Json(name = "masterZip")
    val masterZip: FileData? = null
)
