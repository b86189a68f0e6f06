/*
 * Video card that inflates its layout in the main constructor. When given XML attributes, it reads
 * is_feed_display to show or hide the category, headline and container. render fills the title and
 * upper-cased category, chooses a thumbnail source, toggles the play button and duration label,
 * and swaps the bookmark icon. It then asks GridLineProvider to place guidelines and dividers for
 * the card's page and position. Every lookup depends on the inflate having run first.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.GridLineProvider
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * View that represents a video card
 */
class VideoCardView : BaseCardView {

    /**
     * These getters search on every access and return null when the id is absent from the inflated
     * layout.
     */
    val guideLineTop: Guideline?
        get() = findViewById(R.id.guidelineTop)

    /**
     * Nullable but cached, so a missing guideline stays null for the life of the view.
     */
    val guideLineStart: Guideline? by lazy {
        findViewById<Guideline>(R.id.guidelineStart)
    }

    val guideLineEnd: Guideline? by lazy {
        findViewById<Guideline>(R.id.guidelineEnd)
    }

    val lineDividerTop: View?
        get() = findViewById(R.id.lineTop)

    val lineDividerEnd: View?
        get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)

    /**
     * Image view for showing the large video thumbnail
     */
    val imageViewVideoThumbnail: GambitImageView by lazy {
        findViewById<GambitImageView>(R.id.imageViewVideoThumbnail)
    }

    val layoutContainer: View by lazy {
        findViewById<View>(R.id.layoutContainer)
    }

    /**
     * Image button for play
     */
    val imageVideoPlayButton: ImageButton by lazy {
        findViewById<GambitImageButton>(R.id.imageButtonPlay)
    }

    /**
     * Text view for showing the video category
     */
    val textViewCategory: GambitTextView by lazy {
        findViewById<GambitTextView>(R.id.textViewCategory)
    }

    /*
     * The headline view showing the video title
     */
    val textViewHeadline: GambitTextView by lazy {
        findViewById<GambitTextView>(R.id.textViewHeadline)
    }

    /**
     * brightCove Video view container
     */
    val brightCoveLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.layoutVideoView)
    }

    /**
     * TextView for Video duration
     */
    val textViewDuration: GambitTextView? by lazy {
        findViewById<GambitTextView>(R.id.textViewDuration)
    }

    override val brandedSponsoredContentTextView: GambitTextView?
        get() = findViewById(R.id.textViewBrandedSponsoredContent)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.imageViewShare)

    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.imageViewBookmark)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The inflate must come before the attribute block, because that block changes visibility
        // on views found in this layout.
        View.inflate(getContext(), R.layout.gambit_card_video, this)
        attrs?.let {
            // The TypedArray is recycled in finally, so it is released even if a read throws.
            getContext().theme.obtainStyledAttributes(it, R.styleable.VideoCardView, 0, 0).apply {
                try {
                    // A missing attribute counts as true, so by default the category, headline and
                    // container are shown.
                    val isFeedBackUpdate = getBoolean(R.styleable.VideoCardView_is_feed_display, true)
                    if (isFeedBackUpdate) {
                        textViewCategory.visibility = View.VISIBLE
                        textViewHeadline.visibility = View.VISIBLE
                        layoutContainer.visibility = View.VISIBLE
                    } else {
                        textViewCategory.visibility = View.GONE
                        textViewHeadline.visibility = View.GONE
                        layoutContainer.visibility = View.GONE
                    }
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * With no attrs the is_feed_display block is skipped and the views keep their layout
     * visibility; the default layout params and background are applied afterwards.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun render(data: CardData) {
        super.render(data)
        textViewHeadline.text = data.title
        // Upper-casing follows the device locale, so results for the same category can differ by
        // language setting.
        textViewCategory.text = data.category.uppercase(java.util.Locale.getDefault())

        // Thumbnail order: poster image, then the first image's webLarge, then its url, otherwise
        // the video area is hidden. Only the poster path sets the placeholder and shows the play
        // button. Example: no poster, empty webLarge and a non-empty url shows the url image
        // without a play button.
        if (data.videoData.posterImage.isNotEmpty()) {
            brightCoveLayout.visibility = View.VISIBLE
            imageViewVideoThumbnail.setPlaceHolderImage(R.drawable.bg_video_list_placeholder)
            imageViewVideoThumbnail.render(data.videoData.posterImage)
            imageVideoPlayButton.visibility = View.VISIBLE
        } else {
            imageVideoPlayButton.visibility = View.GONE

            if(data.imageUrls.isEmpty()){
                brightCoveLayout.visibility = View.GONE
            } else {
                if (data.imageUrls.first().webLarge.isNotEmpty()) {
                    brightCoveLayout.visibility = View.VISIBLE
                    imageViewVideoThumbnail.render(data.imageUrls.first().webLarge)
                } else {
                    if(data.imageUrls.first().url.isNotEmpty()) {
                        brightCoveLayout.visibility = View.VISIBLE
                        imageViewVideoThumbnail.render(data.imageUrls.first().url)
                    } else {
                        brightCoveLayout.visibility = View.GONE
                    }
                }
            }
        }

        // A zero or negative duration hides the label. The safe calls make both branches do
        // nothing when the layout has no duration view.
        if(data.videoData.duration > 0) {
            textViewDuration?.visibility = View.VISIBLE
            textViewDuration?.text = Utils.getVideoDuration(data.videoData.duration)
        } else {
            textViewDuration?.visibility = View.GONE
        }

        if(data.isBookmark){
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        // Guidelines and dividers are placed from the page and position. Top padding uses only the
        // row position and is applied only when a top guideline exists.
        context?.let {
            GridLineProvider.provideGridLines(it, data.page, data.position, guideLineStart, guideLineEnd, lineDividerTop, lineDividerEnd)
            guideLineTop?.let { guideLine ->
                GridLineProvider.provideTopPadding(it, data.page, data.position.rowPosition, guideLine)
            }
        }
    }
}
