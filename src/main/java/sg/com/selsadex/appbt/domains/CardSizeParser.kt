/*
 * Maps a card's network size names to the CardType used for layout.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.network.model.CardSizes

interface CardSizeParser {
    fun parseCardSize(cardSize: CardSizes): CardType
}
