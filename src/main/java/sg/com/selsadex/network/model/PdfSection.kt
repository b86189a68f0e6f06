/*
 * Groups PdfData pages under a name and displayName; the JSON key epaper fills listPdf, which is
 * empty when absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PdfSection (
    @Json(name = "displayName") val displayName: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "epaper") val listPdf: List<PdfData> = emptyList(),
)
