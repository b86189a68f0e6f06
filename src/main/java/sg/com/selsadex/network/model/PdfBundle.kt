/*
 * Holds one dated bundle: optional interactive zip and classified XML file data plus PDF sections,
 * with each field defaulting when its JSON key is absent.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PdfBundle(
        @Json(name = "date")
        val date: String = "",

        @Json(name = "interactiveZip")
        val interactiveData: FileData? = null,

        @Json(name = "classifiedXml")
        val classifiedXmlData: FileData? = null,

        @Json(name = "pdfs")
        val listPdf: List<PdfSection> = listOf()
)
