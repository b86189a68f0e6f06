/*
 * A search category pairing a feed with a keyword; Moshi fills missing fields with empty strings.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCategory (
        @Json(name = "feed")
        val feed:String = "",
        @Json(name = "keyword")
        val keyword:String = ""
)
