/*
 * Publication entry with its latest cover, possibly null, and a list of past covers, each
 * defaulted when absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoverSection(
    @Json(name = "pub") val publication: String = "",
    @Json(name = "latest") val latestCover: CoverData? = null,
    @Json(name = "history") val pastCovers: List<PastCovers> = emptyList(),
)
