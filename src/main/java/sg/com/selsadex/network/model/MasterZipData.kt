package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps the [masterZip] entry of the API response
 * @property masterZip Holds the master zip checksum, file name and URL
 */
@JsonClass(generateAdapter = true)
data class MasterZipData(
    @Json(name = "masterZip") val masterZip: MasterZip = MasterZip()
)
