/*
 * Holds a keyword's id and nullable name, which default to 0 and an empty string when absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Keyword(
    @Json(name = "id")
    val id: Long = 0L,
    /**
     * keyword name
     */
    @Json(name = "name")
    val name: String? = "",
)
