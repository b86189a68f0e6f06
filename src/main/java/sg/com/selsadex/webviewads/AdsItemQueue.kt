/*
 * Holds parsed ad items in first-in, first-out order. addAll replaces the whole contents with the
 * valid items from a batch of JSON strings, and removeFromQueue hands them out one at a time,
 * returning null once the queue is empty.
 */
package sg.com.selsadex.webviewads

import android.content.Context

import com.squareup.moshi.Moshi

import java.io.IOException

import sg.com.selsadex.webviewads.model.ArticleDetailAdItem
import sg.com.selsadex.webviewads.utils.Utils

class AdsItemQueue(private val appContext: Context) {
    private var items: ArrayList<ArticleDetailAdItem> = arrayListOf<ArticleDetailAdItem>()

    @Throws(IOException::class)
    fun addAll(adsItems: Array<String>) {
        val moshi = Moshi.Builder().build()
        val moshiAdapter = moshi.adapter(ArticleDetailAdItem::class.java)

        // The list is replaced before parsing, so if a later string fails to parse and throws, the
        // items already accepted from this batch stay in the queue.
        items = arrayListOf<ArticleDetailAdItem>()

        adsItems.forEach { strItem ->
            val adItem = moshiAdapter.fromJson(strItem) as ArticleDetailAdItem
            if(Utils.isValidAds(appContext, adItem)){
                items.add(adItem)
            }
        }
    }

    fun removeFromQueue(): ArticleDetailAdItem? =
        if (items.size > 0) items.removeAt(0) else null

    fun destroy() = items.clear()
}
