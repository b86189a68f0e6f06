package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Describes the master zip returned by the API.
 *
 * @property checksum Checksum of the zip file
 * @property filename Name of the zip file
 * @property url URL of the zip file
 */
@JsonClass(generateAdapter = true)
data class MasterZip(
    @Json(name = "checksum") val checksum: String = "",
    @Json(name = "filename") val filename: String = "",
    @Json(name = "url") val url: String = ""
)
