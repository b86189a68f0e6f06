/*
 * The search autocomplete reply: a status code, a message, and the suggestions carried under the
 * JSON key data.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchAutoCompleteResponse (
    @Json(name = "code")
    val code: Int = 0,

    @Json(name = "message")
    val message: String = "",

    @Json(name = "data")
    val listSearchData: List<SearchAutoCompleteData> = emptyList()
)
