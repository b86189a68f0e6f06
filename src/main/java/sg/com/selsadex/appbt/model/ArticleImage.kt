package sg.com.selsadex.appbt.model

import kotlinx.android.parcel.Parcelize

/**
 * An article's image, in the order ArticleDetailMapper builds it from the JSON image.
 */
@Parcelize
data class ArticleImage(
    val caption: String = "",
    val copyright: String = "",
    val credit: String = "",
    val filename: String = "",
    val id: Int = 0,
    val large: String = "",
    val medium: String = "",
    val name: String = "",
    val source: String = "",
    val thumbnail: String = "",
    val url: String = "",
    val rotator: String = ""
) : GalleryMedia()
