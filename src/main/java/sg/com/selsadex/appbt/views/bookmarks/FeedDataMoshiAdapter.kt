/*
 * Lets Moshi read and write ArrayList<CardItem> values by converting them to and from plain
 * List<CardItem>.
 */
package sg.com.selsadex.appbt.views.bookmarks

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import sg.com.selsadex.network.model.CardItem

class FeedDataMoshiAdapter {
    @ToJson
    fun cardItemToList(list: ArrayList<CardItem>): List<CardItem> = list

    @FromJson
    fun cardItemToArrayList(list: List<CardItem>) = ArrayList(list)
}
