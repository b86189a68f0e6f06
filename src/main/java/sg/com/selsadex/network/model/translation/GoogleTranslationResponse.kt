/*
 * Response body model whose only required property is read from the "data" key.
 */
package sg.com.selsadex.network.model.translation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleTranslationResponse(
    @Json(name = "data")
    val data: GoogleTranslationData
)
