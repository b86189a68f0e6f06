/*
 * Groups article entries with the chosen article's id and an origin label, and builds single
 * entries from network article data.
 */
package sg.com.selsadex.appbt.views.feed.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import sg.com.selsadex.network.model.ArticleData

@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleInfoBundle(
    val selectedArticleId: String = "",
    val articleInfoList: List<ArticleInfo> = listOf(),
    val from: String = ""
) : Parcelable

/**
 * Takes id, URL, section name and paid flag from the receiver; from is empty unless the caller
 * supplies it.
 */
fun ArticleData.toArticleInfo(from: String = ""): ArticleInfo {
    return ArticleInfo(id = this.id, url = this.articleUrl, from = from, sectionName = this.section.name, isPaid = isPaid)
}
