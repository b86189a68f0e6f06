/*
 * Fills a small featured card. The base render runs first. Then the headline image is shown from
 * webLarge or hidden, the video thumbnail helper gets the image and video views, and the published
 * date is written. Last, cards in the start or end column get a different image aspect ratio. Each
 * view property calls findViewById on every access, so it reads from the layout that initialize
 * inflated.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.android.card.utils.VideoThumbnailProvider
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class FeaturedSmallCardView : BaseCardSizeCardView {

    constructor(context: Context) : super(context)

    override fun initialize(attributes: AttributeSet?) {
        // Inflates the small featured layout into this view, which holds the ids the getters use.
        inflate(context, R.layout.gambit_card_featured_small, this)
    }

    override val guideLineTop: Guideline? get() = findViewById(R.id.guidelineTop)
    override val lineDividerTop: View? get() = findViewById(R.id.lineTop)
    override val guideLineStart: Guideline? get() = findViewById(R.id.guidelineStart)
    override val guideLineEnd: Guideline? get() = findViewById(R.id.guidelineEnd)
    override val lineDividerEnd: View? get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)
    override val textViewHeadline: GambitTextView get() = findViewById(R.id.textViewHeadline)
    override val dateView: GambitTextView? get() = findViewById(R.id.txtDate)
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
        // Same rule as the medium card: a non-empty list, a non-null first entry and a non-empty
        // webLarge are needed, or the image is set to GONE.
        if (data.imageUrls.isNotEmpty() && data.imageUrls[0]!!.webLarge.isNotEmpty()) {
            imageViewHeadline.visibility = View.VISIBLE
            imageViewHeadline.setPlaceHolderImage(R.drawable.bg_image_list_placeholder_st)
            imageViewHeadline.render(data.imageUrls[0]!!.webLarge)
        } else {
            imageViewHeadline.visibility = View.GONE
        }
        // Called after the headline image visibility is set, so the helper gets the view in its
        // state for this data.
        VideoThumbnailProvider.provideVideoThumbnail(
            data,
            videoImageHeadline,
            imageViewHeadline,
            videoPlayButton,
            videoDurationText
        )
        // If the layout has no txtDate view, the safe call skips the date.
        dateView?.text = data.publishedDate

        // For COL_START and COL_END, both image views get a 3:1.85 width-to-height ratio. For
        // example, 300 px wide gives about 185 px tall. Other columns leave the layout params
        // untouched, so a ratio set by an earlier render of this same instance stays.
        when (data.position.columnPosition) {
            GridPosition.COL_START, GridPosition.COL_END -> {
                var params = imageViewHeadline.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "3:1.85"
                // The modified params are assigned back and a layout is requested, so the new
                // ratio is measured.
                imageViewHeadline.layoutParams = params
                imageViewHeadline.requestLayout()

                val videoParams = videoImageHeadline.layoutParams as ConstraintLayout.LayoutParams
                videoParams.dimensionRatio = "3:1.85"
                videoImageHeadline.layoutParams = videoParams
                videoImageHeadline.requestLayout()
            }
            else -> {

            }
        }
    }

}
