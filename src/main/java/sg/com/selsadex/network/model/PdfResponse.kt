/*
 * Holds a response envelope: numeric status, message, resultCode and a data list of PdfBundle
 * entries, each defaulted when absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PdfResponse(
    @Json(name = "status") val status: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "data") val data: List<PdfBundle> = emptyList(),
    @Json(name = "resultCode") val resultCode: String = "",
)
