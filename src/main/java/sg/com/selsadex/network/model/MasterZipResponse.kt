package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The class represents the API response for master zip data.
 *
 * Holds the API response data.
 *
 * @property data Holds master zip data objects for the API response.
 * Each contains the zip checksum, file name and URL
 */
@JsonClass(generateAdapter = true)
data class MasterZipResponse(
    @Json(name = "code") val status: Int = 0,
    @Json(name = "message") val message: String = "",
    @Json(name = "data") val data: List<MasterZipData>? = null
)
