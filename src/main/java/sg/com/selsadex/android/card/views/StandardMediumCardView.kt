/*
 * Medium card variant that supplies its own layout and takes its image from the first image entry,
 * preferring the thumbnail over the full URL.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData

class StandardMediumCardView : PlainImageCardView {

    constructor(context: Context) : super(context)

    override fun getLayout(): Int {
        return R.layout.gambit_standard_medium_card_image
    }

    /**
     * Example: a first entry with an empty thumbnail and url "a.jpg" yields "a.jpg"; no entries,
     * or both fields empty, yields an empty string.
     */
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
