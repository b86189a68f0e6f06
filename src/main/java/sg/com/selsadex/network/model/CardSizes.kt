/*
 * JSON model whose regular and compact strings default to empty when absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardSizes(
    @Json(name = "regular") val regular: String = "",
    @Json(name = "compact") val compact: String = ""
)
