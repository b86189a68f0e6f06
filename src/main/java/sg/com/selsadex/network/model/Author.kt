/*
 * Author data for Moshi's generated adapter; each property defaults to an empty string or zero, so
 * absent JSON keys still decode.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Author(
    val description: String = "",
    val designation: String = "",
    val email: String = "",
    val id: Long = 0L,
    val location: String = "",
    val name: String = "",
    val photo: String = "",
    val twitter: String = "",
    val from: String = ""
)
