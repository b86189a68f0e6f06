/*
 * Describes one feed entry by id and card type, with list extras plus card data and card item
 * lists, all defaulting to empty values or DEFAULT.
 */
package sg.com.selsadex.appbt.views.feed.models

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.network.model.CardItem

data class FeedData(
    var id: String = "",
    var type: CardType = CardType.DEFAULT,
    var cardDataListExtra: CardDataListExtra = CardDataListExtra(),
    var listData: ArrayList<CardData> = arrayListOf(),
    var listItems: ArrayList<CardItem> = arrayListOf(),
)
