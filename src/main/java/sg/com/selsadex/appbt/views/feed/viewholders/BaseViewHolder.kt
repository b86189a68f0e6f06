/*
 * Root of the feed's holders, carrying per-row settings that subclasses read: a search term, a
 * stocks-background flag and the list extra that holds title and footer data.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.CardDataListExtra
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var searchTerm: String? = null
    var applyStocksBackground = false
    var cardDataListExtra: CardDataListExtra? = null

    fun setCardDataListExtra(feedData: FeedData) {
        // Only horizontal-container, stack and carousel rows keep the extra. Any other type sets
        // it to null, so a recycled holder never shows a previous row's extra.
        cardDataListExtra = when(feedData.type) {
            CardType.CONTAINER_HORIZONTAL,
            CardType.STACK,
            CardType.CONTAINER_CAROUSEL -> {
                feedData.cardDataListExtra
            }
            else -> null
        }
    }

    abstract fun bind(list: List<CardData>)
    abstract fun accept(v: ViewHolderVisitor)

    fun setSearchQuery(text: String) {
        searchTerm = text
    }
}
