/*
 * Builds CardData from a CardItem through the base maker, then fills extra fields for two item
 * types: a sash colour for section titles, and a category and relative published date for
 * articles.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.network.model.CardItem

class CardDataMaker : BaseCardDataMaker() {

    override fun make(cardItem: CardItem): CardData {
        val cardData: CardData
        val sectionTitle = "SectionTitle"
        val article = "Article"
        when (cardItem.itemType) {
            sectionTitle -> {
                cardData = super.make(cardItem)
                cardItem.sectionTitleData?.let {
                    cardData.titleSashColor = it.sash.style.backgroundColor
                }
                return cardData
            }

            article -> {
                cardData = super.make(cardItem)
                cardItem.articleData?.let {
                    if (it.keywords.isNotEmpty()) {
                        // Only the first keyword names the category. With no keywords, category
                        // keeps whatever value the base maker gave it.
                        cardData.category = it.keywords[0].name
                    }
                    cardData.publishedDate = DateUtil.timeAgo(it.publishedTime)
                }
                return cardData
            }
        }
        // Any other item type gets the base result unchanged.
        return super.make(cardItem)
    }
}
