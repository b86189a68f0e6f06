/*
 * Renders a featured opinion card. The base render runs first, then the headline image is picked
 * from the first image entry. Last, the nested regular opinion card is rendered with the same
 * data. Each view property calls findViewById on every access, so the views come from the inflated
 * opinion layout.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.android.card.views.components.GambitTextViewWithoutClipping

class FeaturedOpinionCardView : BaseCardView {

    /**
     * Runs right after the super call in the three-argument constructor, which the other two
     * constructors reach by delegation. So the layout is inflated exactly once, whichever
     * constructor is used.
     */
    init {
        inflate(context, R.layout.gambit_card_featured_opinion, this)
    }

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Only construction from code with just a context applies the default layout params and
     * background. The two- and three-argument paths, used for XML inflation, skip them.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    val imageViewHeadline: GambitImageView
        get() = findViewById(R.id.imageViewHeadline)

    val regularOpinionCard: RegularOpinionCardView
        get() = findViewById(R.id.cardViewRegularOpinion)

    override val bookmarkView: GambitImageButton get() = findViewById(R.id.imageViewBookmark)
    override val shareView: GambitImageButton get() = findViewById(R.id.imageViewShare)
    override val brandedSponsoredContentTextView: GambitTextView? get() =
        findViewById(R.id.textViewBrandedSponsoredContent)

    val imageViewAuthorImage: GambitImageView
        get() = findViewById(R.id.imageViewAuthorImage)

    val textViewAuthorName: GambitTextViewWithoutClipping
        get() = findViewById(R.id.textViewAuthorName)

    val textViewHeadline: GambitTextViewWithoutClipping
        get() = findViewById(R.id.textViewHeadline)

    override fun render(data: CardData) {
        super.render(data)
        // An empty image list hides the headline image. The first entry must be non-null, or the
        // !! below throws.
        if (data.imageUrls.isEmpty()) {
            imageViewHeadline.visibility = View.GONE
        } else {

            // mobLarge is preferred, and url is the fallback when it is null or empty. For
            // example, mobLarge "" with url "a.jpg" renders "a.jpg", while both empty hides the
            // image with GONE.
            var headlineImageUrl = data.imageUrls[0]!!.mobLarge
            if (headlineImageUrl.isNullOrEmpty()) {
                headlineImageUrl = data.imageUrls[0]!!.url
            }
            if (headlineImageUrl.isNotEmpty()) {
                imageViewHeadline.visibility = View.VISIBLE
                imageViewHeadline.setPlaceHolderImage(R.drawable.bg_image_list_placeholder_st)
                imageViewHeadline.render(headlineImageUrl)
            } else {
                imageViewHeadline.visibility = View.GONE
            }

        }
        // Called whether or not a headline image exists, so the nested card is always filled from
        // the same data.
        regularOpinionCard.render(data)
    }
}
