/*
 * Displays a featured card in a full-size layout on top of BaseCardSizeCardView. It supplies that
 * base's headline, guideline, divider and bullet list views by id, and it supplies the layout
 * through initialize. render defers to the base first, then sets the description and picks the
 * largest available web image. It hands video display to VideoThumbnailProvider and, when the
 * layout has one, fills the tablet bullet list.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.BulletPointProvider
import sg.com.selsadex.android.card.utils.VideoThumbnailProvider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * A card view to display a Featured Full Card.
 */
internal class FeaturedFullCardView : BaseCardSizeCardView {

    /**
     * Only the context constructor exists, so this card cannot be inflated from XML by
     * LayoutInflater.
     */
    constructor(context: Context) : super(context)

    /**
     * Supplies this card's layout to the base. The children below are looked up by id on each
     * read.
     */
    override fun initialize(attributes: AttributeSet?) {
        View.inflate(context, R.layout.gambit_card_featured_full, this)
    }

    override val textViewHeadline: GambitTextView
        get() = findViewById(R.id.textViewHeadline)

    override val guideLineStart: Guideline?
        get() = findViewById(R.id.guidelineStart)

    override val guideLineEnd: Guideline?
        get() = findViewById(R.id.guidelineEnd)

    override val guideLineTop: Guideline?
        get() = findViewById(R.id.guidelineTop)

    override val brandedSponsoredContentTextView: GambitTextView?
        get() = findViewById(R.id.textViewBrandedSponsoredContent)

    override val lineDividerEnd: View?
        get() = findViewById(R.id.lineEnd)

    override val lineDividerTop: View?
        get() = findViewById(R.id.lineTop)

    override val recyclerViewBulletPoints: RecyclerView?
        get() = findViewById(R.id.recyclerViewBulletPoints)

    val textViewDescription: GambitTextView
        get() = findViewById(R.id.textViewDescription)
    val videoPlayButton: GambitImageButton
        get() = findViewById(R.id.buttonVideoPlay)
    val imageViewHeadline: GambitImageView
        get() = findViewById(R.id.imageViewHeadline)
    val videoImageHeadline: GambitImageView
        get() = findViewById(R.id.imageVideoHeadline)
    val videoDurationText: GambitTextView
        get() = findViewById(R.id.textViewDuration)

    override fun render(data: CardData) {
        super.render(data)
        textViewDescription.text = data.description
        // webXLarge is preferred over webLarge. If both are empty, no render call is made and the
        // view stays visible with only the placeholder set.
        if (!data.imageUrls.isEmpty()) {
            imageViewHeadline.visibility = View.VISIBLE
            imageViewHeadline.setPlaceHolderImage(R.drawable.bg_image_list_placeholder_st)
            when {
                data.imageUrls[0].webXLarge.isNotEmpty() -> imageViewHeadline.render(data.imageUrls[0].webXLarge)
                data.imageUrls[0].webLarge.isNotEmpty() -> imageViewHeadline.render(data.imageUrls[0].webLarge)
            }
        } else {
            imageViewHeadline.visibility = View.GONE
        }

        // This call gets both the video views and the headline image view. It runs after the image
        // step, so it sees the visibility chosen above.
        VideoThumbnailProvider.provideVideoThumbnail(
            data,
            videoImageHeadline,
            imageViewHeadline,
            videoPlayButton,
            videoDurationText
        )
        // This step is skipped when the layout has no bullet list. It receives the description
        // view after that view's text has been set.
        recyclerViewBulletPoints?.let {
            BulletPointProvider.provideBulletPointsTablet(data, it, textViewDescription)
        }
    }
}
