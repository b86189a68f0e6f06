/*
 * Holds an article author's profile as a Moshi data class; every field has a default, so missing
 * keys yield empty strings or an id of 0.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The twitter property reads and writes the JSON key twitterHandler.
 */
@JsonClass(generateAdapter = true)
data class Author(
    @Json(name = "description") val description: String? = "",
    @Json(name = "designation") val designation: String? = "",
    @Json(name = "email") val email: String? = "",
    @Json(name = "id") val id: Long = 0,
    @Json(name = "location") val location: String? = "",
    @Json(name = "name") val name: String? = "",
    @Json(name = "photo") val photo: String? = "",
    @Json(name = "twitterHandler") val twitter: String? = "",
    @Json(name = "from") val from: String? = ""
)
