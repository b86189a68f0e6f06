/*
 * Phone-side size parser that recognises three compact size names itself and hands every other
 * case to its base class.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.network.model.CardSizes

class CardSizeParserImpl : BaseCardSizeParserImpl() {
    override fun parseCardSize(cardSize: CardSizes): CardType {
        // Only the compact name is checked here, and any unmatched value goes to the base class.
        return when (cardSize.compact) {
            "OpinionStandard" -> CardType.REGULAR_OPINION
            "Discover" -> CardType.DISCOVER
            "OpinionFeatured" -> CardType.FEATURED_OPINION
            else -> {
                super.parseCardSize(cardSize)
            }
        }
    }
}
