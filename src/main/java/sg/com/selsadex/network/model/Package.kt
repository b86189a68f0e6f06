package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

/**
 * A content package an article belongs to.
 */
@JsonClass(generateAdapter = true)
data class Package(
    val id: String = "",
    val name: String = ""
)
