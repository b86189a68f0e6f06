/*
 * Fills a medium featured card from CardData. The base class renders the shared fields first. Then
 * the headline image is shown from the first image's webLarge URL, or hidden. Last, the video
 * thumbnail helper gets the card data with the image, play-button and duration views. Every view
 * property is a getter that calls findViewById on each access, so nothing is cached and the
 * results depend on initialize having inflated the layout into this view.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.VideoThumbnailProvider
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class FeaturedMediumCardView(context: Context) : BaseCardSizeCardView(context) {

    /**
     * Inflates the medium featured layout with this view as its parent, and the getters below look
     * their ids up in that layout.
     */
    override fun initialize(attributes: AttributeSet?) {
        inflate(context, R.layout.gambit_card_featured_medium, this)
    }

    override val guideLineTop: Guideline? get() = findViewById(R.id.guidelineTop)
    override val lineDividerTop: View? get() = findViewById(R.id.lineTop)
    override val guideLineStart: Guideline? get() = findViewById(R.id.guidelineStart)
    override val guideLineEnd: Guideline? get() = findViewById(R.id.guidelineEnd)
    override val lineDividerEnd: View? get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)
    override val textViewHeadline: GambitTextView get() = findViewById(R.id.textViewHeadline)
    override val brandedSponsoredContentTextView: GambitTextView? get() =
        findViewById(R.id.textViewBrandedSponsoredContent)

    val videoImageHeadline: GambitImageView
        get() = findViewById(R.id.imageVideoHeadline)
    val videoPlayButton: GambitImageButton
        get() = findViewById(R.id.buttonVideoPlay)
    val videoDurationText: GambitTextView
        get() = findViewById(R.id.textViewDuration)
    val imageViewHeadline: GambitImageView
        get() = findViewById(R.id.imageViewHeadline)

    override fun render(data: CardData) {
        super.render(data)

        // The image shows only when the list is non-empty, its first entry is non-null and that
        // entry's webLarge is non-empty. An empty list or an empty webLarge takes the GONE branch,
        // so the image takes no space.
        if (data.imageUrls.isNotEmpty() && data.imageUrls[0]!!.webLarge.isNotEmpty()) {
            imageViewHeadline.visibility = View.VISIBLE
            // The placeholder is set before render is given the URL.
            imageViewHeadline.setPlaceHolderImage(R.drawable.bg_image_list_placeholder_st)
            imageViewHeadline.render(data.imageUrls[0]!!.webLarge)
        } else {
            imageViewHeadline.visibility = View.GONE
        }

        // This runs after the headline image's visibility is decided, so the helper gets the image
        // view already shown or hidden for this data.
        VideoThumbnailProvider.provideVideoThumbnail(
            data,
            videoImageHeadline,
            imageViewHeadline,
            videoPlayButton,
            videoDurationText
        )
    }

}
