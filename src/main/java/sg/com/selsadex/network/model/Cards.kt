package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a card configuration, identifying its type and styling.
 *
 * @property cardId Unique hash for this card.
 * @property cardType Keyword for card rendering.
 * @property style Style attributes for the card.
 * @property cardSizes Available layout sizes.
 * @property items Content items associated with the card.
 * @property cardTitle Display title of the card.
 * @property cardFooter Footer data of the card.
 */
@JsonClass(generateAdapter = true)
data class Cards(
    @Json(name = "cardHash") val cardId: String = "",
    @Json(name = "cardType") val cardType: String = "",
    @Json(name = "style") val style: Style = Style(),
    @Json(name = "cardSizes") val cardSizes: CardSizes = CardSizes(),
    @Json(name = "items") val items: List<CardItem> = emptyList(),
    @Json(name = "cardTitle") val cardTitle: String = "",
    @Json(name = "cardFooter") val cardFooter: SectionFooterData = SectionFooterData()
)
