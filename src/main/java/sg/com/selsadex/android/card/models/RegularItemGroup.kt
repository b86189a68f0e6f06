/*
 * Group settings whose declared defaults fill any field the JSON adapter does not find.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegularItemGroup(
    var sectionGroupTitle: String = "",
    var groupCardSize: CardSizes = CardSizes(),
    var groupItemCount: Int = 1
)
