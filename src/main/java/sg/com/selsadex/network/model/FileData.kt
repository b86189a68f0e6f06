package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * A file of an e-paper edition (page PDF, thumbnail, cover, zip): its name, where to fetch it and
 * the checksum to verify it against.
 */
@JsonClass(generateAdapter = true)
data class FileData(
    val filename: String = "",
    val url: String = "",
    val checksum: String = ""
)
