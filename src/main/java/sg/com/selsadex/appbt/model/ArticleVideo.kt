package sg.com.selsadex.appbt.model

import kotlinx.android.parcel.Parcelize

/**
 * An article's video, in the order ArticleDetailMapper builds it from the JSON video.
 */
@Parcelize
data class ArticleVideo(
    val caption: String = "",
    val copyright: String = "",
    val credit: String = "",
    val description: String = "",
    val id: String = "",
    val poster: String = "",
    val provider: String = "",
    val thumbnail: String = "",
    val title: String = "",
    val type: String = "",
    val url: String = ""
) : GalleryMedia()
