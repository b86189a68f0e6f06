/*
 * Holds a coded API response carrying a list of search categories, with each field defaulted when
 * absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCategoryResponse(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "data")
    val data: List<SearchCategory> = listOf(),
    @Json(name = "message")
    val message: String = "")
