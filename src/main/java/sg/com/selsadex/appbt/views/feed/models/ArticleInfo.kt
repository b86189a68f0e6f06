/*
 * Holds one article's id, link, origin label, section name and paid flag, and can be passed
 * through an Android Parcel or Moshi JSON.
 */
package sg.com.selsadex.appbt.views.feed.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleInfo(
    val id: String = "",
    val url: String = "",
    val from: String = "",
    val sectionName: String = "",
    val isPaid: Boolean = false
) : Parcelable
