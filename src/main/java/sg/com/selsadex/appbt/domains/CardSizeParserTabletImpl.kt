/*
 * Tablet-side size parser that keys on the regular size name rather than the compact one, handling
 * five names itself and delegating the rest to its base class.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.network.model.CardSizes

class CardSizeParserTabletImpl : BaseCardSizeParserTabletImpl() {
    override fun parseCardSize(cardSize: CardSizes): CardType {
        return when (cardSize.regular) {
            "VideoMedium" -> CardType.VIDEO
            "StandardMini" -> CardType.MINI
            "DiscoverSmall" -> CardType.DISCOVER
            "StandardMinor" -> CardType.MINOR
            "OpinionStandardSmall" -> CardType.REGULAR_OPINION
            else -> {
                super.parseCardSize(cardSize)
            }
        }
    }
}
