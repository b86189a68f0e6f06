/*
 * Describes a video attached to an article as a Moshi data class, with a generated adapter that
 * maps each property to the same-named JSON key.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so absent keys become empty strings; only id is non-nullable.
 */
@JsonClass(generateAdapter = true)
data class ArticleVideo(
    @Json(name = "caption") val caption: String? = "",
    @Json(name = "copyright") val copyright: String? = "",
    @Json(name = "credit") val credit: String? = "",
    @Json(name = "description") val description: String? = "",
    @Json(name = "id") val id: String = "",
    @Json(name = "poster") val poster: String? = "",
    @Json(name = "provider") val provider: String? = "",
    @Json(name = "thumbnail") val thumbnail: String? = "",
    @Json(name = "title") val title: String? = "",
    @Json(name = "type") val type: String? = "",
    @Json(name = "url") val url: String? = ""
)
