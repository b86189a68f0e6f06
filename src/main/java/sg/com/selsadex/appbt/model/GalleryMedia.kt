package sg.com.selsadex.appbt.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One entry of an article's gallery: an ArticleImage or an ArticleVideo. A plain GalleryMedia is
 * the blank entry the gallery pager shows for a position it has no media for.
 */
@Parcelize
open class GalleryMedia : Parcelable
