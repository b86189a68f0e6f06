/*
 * Pairs a url with a type; both have defaults for missing JSON keys.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnclosureResponse(
        val url: String = "",
        val type: String = ""
)
