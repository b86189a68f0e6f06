/*
 * Turns card-list responses from the network into feed data for display. toFeedComponentData takes
 * the card list and pagination out of either supported response type and passes them to
 * toFeedData. toFeedData classifies each card through the injected CardSizeParser and drops cards
 * classified INVALID. It converts each remaining item through getCardItemData, which subclasses
 * can override. Every converted item is stamped with its card's style, sizes, column span and page
 * number.
 */
package sg.com.selsadex.appbt.domains

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.CardSizes
import sg.com.selsadex.android.card.models.StyleData
import sg.com.selsadex.appbt.domains.enums.CardColumnSpan
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Cards
import sg.com.selsadex.network.model.CardsResponse
import sg.com.selsadex.network.model.Pagination
import sg.com.selsadex.network.model.SectionFeedResponse

open class CardResponseMasseuse(private val cardDataMaker: BaseCardDataMaker) : KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so a CardSizeParser binding must exist before
     * toFeedData runs; the bound implementation decides how size names map to card types.
     */
    private val cardSizeParser: CardSizeParser by inject()

    open fun <T> toFeedComponentData(genericResponse: T): FeedComponentData {
        var data = emptyList<Cards>()
        var pagination: Pagination? = null

        // Any other response type leaves the list empty and pagination null, which yields a feed
        // with no entries and no pagination.
        if (genericResponse is CardsResponse) {
            data = genericResponse.data
            pagination = genericResponse.pagination
        }else if (genericResponse is SectionFeedResponse) {
            data = genericResponse.listCard
            pagination = genericResponse.pagination
        }

        val feedList: ArrayList<FeedData> = ArrayList()
        // pagination?.current can be null here; an explicit null bypasses the default parameter,
        // so toFeedData itself turns it into page 0.
        val feedDataList = toFeedData(data, pagination?.current)
        feedList.addAll(feedDataList)

        return FeedComponentData(feedList, pagination)
    }

    open fun toFeedData(temp: List<Cards>, page: Int? = 0): List<FeedData> {

        val cardsArrayList = ArrayList<FeedData>()

        for (cards in temp) {
            val styleData = StyleData(
                backgroundColor = cards.style.backgroundColor,
                displayDate = cards.style.displayDate,
                categoryBackgroundColor = cards.style.categoryBackgroundColor
            )

            // Copies the network size names into the card module's own CardSizes model so every
            // item of this card can carry them.
            val cardSize = CardSizes(
                cards.cardSizes.regular,
                cards.cardSizes.compact
            )

            val data = FeedData()
            data.type = cardSizeParser.parseCardSize(cards.cardSizes)

            // Title and footer are set before the validity check, but they are discarded together
            // with the card when its type is INVALID.
            if (cards.cardTitle.isNotEmpty()) {
                data.cardDataListExtra.title = cards.cardTitle
            }

            if (cards.cardFooter.text.isNotEmpty()) {
                data.cardDataListExtra.cardFooter = cards.cardFooter
            }

            // Load the data only if the type is available
            if (data.type !== CardType.INVALID) {
                data.id = cards.cardId
                // listItems keeps the raw network items, while the loop below fills listData with
                // their converted CardData in the same order.
                data.listItems.addAll(cards.items)

                for (item in cards.items) {
                    var cardItemData = getCardItemData(item)
                    cardItemData.styleData = styleData
                    cardItemData.cardSize = cardSize

                    // The span depends only on the card's type, so every item in one card gets the
                    // same value; for example FEATURED_WIDE gives WIDE, and a type not listed
                    // here, such as REGULAR_OPINION, falls through to SMALL.
                    cardItemData.columnSpan = when (data.type) {
                        CardType.SECTION_TITLE,
                        CardType.SECTION_FOOTER,
                        CardType.REMOTE_CONFIG_WIDGET,
                        CardType.CONTAINER_CAROUSEL,
                        CardType.ADS,
                        CardType.AUTHOR_PROFILE,
                        CardType.ALERTS,
                        CardType.FEATURED_FULL,
                        CardType.CONTAINER_HORIZONTAL,
                        CardType.HOME_FEEDBACK_CARD,
                        CardType.HOME_NEWS_LETTER_WIDGET,
                        CardType.HOME_READ_MORE,
                        CardType.FEATURED_VIDEO,
                        CardType.FEATURED_VIDEO_FULL,
                        CardType.FEATURED_PODCAST_EPISODE_FULL,
                        CardType.FEATURED_SUMMARY_FULL,
                        CardType.WEB_VIEW_BANNER,
                        CardType.META_DATA_TABLET -> CardColumnSpan.FULL_WIDTH
                        CardType.FEATURED_WIDE -> CardColumnSpan.WIDE
                        CardType.FEATURED_MEDIUM,
                        CardType.VIDEO,
                        CardType.VIDEO_MEDIUM,
                        CardType.MEDIUM,
                        CardType.FEATURED_SUMMARY_MEDIUM,
                        CardType.STANDARD_MEDIUM_STACKED,
                        CardType.META_DATA,
                        CardType.STANDARD_MEDIUM -> CardColumnSpan.MEDIUM

                        else -> CardColumnSpan.SMALL
                    }.toInt()

                    cardItemData.page = page ?: 0
                    data.listData.add(cardItemData)
                }
                cardsArrayList.add(data)
            }
        }
        return cardsArrayList
    }

    /**
     * Per-item conversion hook; CategoryResponseMasseuse overrides it to adjust the result after
     * cardDataMaker builds it.
     */
    open fun getCardItemData(cardItem: CardItem): CardData {
        return cardDataMaker.make(cardItem)
    }
}
