/*
 * Holds a video's id, caption, poster, provider, title and url as nullable strings. Through the
 * generated Moshi adapter, an absent field becomes an empty string and an explicit null stays
 * null.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Video(
    @field:Json(name = "id")
    public val id: String? = "",
    @field:Json(name = "caption")
    public val caption: String? = "",
    @field:Json(name = "poster")
    public val poster: String? = "",
    @field:Json(name = "provider")
    public val provider: String? = "",
    @field:Json(name = "title")
    public val title: String? = "",
    @field:Json(name = "url")
    public val url: String? = "",
)
