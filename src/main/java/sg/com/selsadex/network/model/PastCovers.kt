/*
 * Holds a section name and its cover list; each falls back to an empty value when its JSON key is
 * absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PastCovers(
        @Json(name = "sectionName")
        val sectionName: String = "",

        @Json(name = "pdfs")
        val listCovers: List<CoverData> = listOf()
)
