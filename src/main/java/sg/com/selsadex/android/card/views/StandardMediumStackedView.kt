/*
 * Picks the card image from the first image entry: the thumbnail first, then the full URL,
 * otherwise an empty string. It keeps the layout inherited from PlainImageCardView.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import sg.com.selsadex.android.card.models.CardData

class StandardMediumStackedView : PlainImageCardView {

    constructor(context: Context) : super(context)

    override fun getImageUrl(data: CardData): String {
        val imageData = data.imageUrls.firstOrNull()
        if (imageData != null) {
            if (imageData.thumbnail.isNotEmpty()) {
                return imageData.thumbnail
            }
            if (imageData.url.isNotEmpty()) {
                return imageData.url
            }
        }
        return ""
    }
}
