/*
 * Small BT featured card built on the medium BT card. It uses its own layout and a thumbnail-first
 * image URL. After construction it hides most of the meta views and applies the regular title
 * size. It also reports no right arrow.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class FeaturedSmallCardViewBT(context: Context) : FeaturedMediumCardViewBT(context) {

    /**
     * Replaces the parent step without calling it. Share is INVISIBLE so it keeps its space, while
     * bookmark, read time and separator are GONE.
     */
    override fun onPostView() {
        descriptionView.visibility = View.GONE
        shareView.visibility = View.INVISIBLE
        bookmarkView.visibility = View.GONE
        minReadView.visibility = View.GONE
        timeSeparator?.visibility = View.GONE
        titleView.setTextSize(ZERO_VALUE,context.resources.getDimension(R.dimen.gambit_text_title_size))
    }

    override val categoryView: GambitTextView get() = findViewById(R.id.txtCategory)
    override fun getLayout(): Int = R.layout.gambit_featured_small_card_image

    /**
     * Uses the first image's thumbnail, then its url. For example, thumbnail "" with url "b.jpg"
     * returns "b.jpg". No image, or both empty, returns "".
     */
    override fun getImageUrl(data: CardData): String {
        data.let { data ->
            val imageUrl = data.imageUrls.firstOrNull()

            imageUrl?.let {
                if (imageUrl.thumbnail.isNotEmpty()) {
                    return imageUrl.thumbnail
                } else if (imageUrl.url.isNotEmpty()) {
                    return imageUrl.url
                }
            }
        }
        return ""
    }

    override val rightArrow: GambitImageView? get() = null
}
