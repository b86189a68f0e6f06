/*
 * Describes display styling: two color strings and a date flag, defaulting to empty strings and
 * true when absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Style(

        @Json(name = "backgroundColor")
        val backgroundColor: String? = "",

        @Json(name = "displayDate")
        val displayDate: Boolean? = true,
        
        @Json(name = "categoryBackgroundColor")
        val categoryBackgroundColor: String? = ""
)
