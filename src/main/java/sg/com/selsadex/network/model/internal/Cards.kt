/*
 * Card data read from JSON, where the "cardHash" key fills cardId. cardTitle and cardFooter are
 * never null: they default to an empty string and a fresh SectionFooterData.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cards(
    @Json(name = "cardHash")
    val cardId: String? = "",
    @Json(name = "cardType")
    val cardType: String? = "",
    @Json(name = "style")
    val style: Style? = null,
    @Json(name = "cardSizes")
    val cardSizes: CardSizes? = null,
    @Json(name = "items")
    val items: List<CardItem>? = listOf(),
    @Json(name = "cardTitle")
    val cardTitle: String = "",
    @Json(name = "cardFooter")
    val cardFooter: SectionFooterData = SectionFooterData()
)
