/*
 * Holds the metadata of one article image; each property has a default, so JSON missing any key
 * still builds an instance, and the annotation asks Moshi to generate its adapter.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleImage(
    val caption: String = "",
    val copyright: String = "",
    val credit: String = "",
    val filename: String = "",
    val height: Int = 0,
    val id: Int = 0,
    val large: String = "",
    val medium: String = "",
    val name: String = "",
    val orientation: String = "",
    val rotator: String = "",
    val source: String = "",
    val square: String = "",
    val thumbnail: String = "",
    val url: String = "",
    val weight: Int = 0,
    val width: Int = 0
)
