/*
 * Displays a featured article card by inflating the layout named by layoutId and binding a
 * CardData to it in render. render first defers to the base class. It then fills in text, bullet
 * points, either a headline image or a video poster, the bookmark icon and a styled category
 * label. The image and video steps run in that order, so a video poster, when present, hides the
 * article image that was set just before it. Properties look up children by id on each read, so a
 * subclass that changes layoutId must keep the same ids.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.BulletPointProvider
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * A card view to display a Featured Article Card.
 */
internal open class FeaturedArticleCardView : BaseCardView {

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context,
        attributeSet,
        defaultStyle
    ) {
        // layoutId is a getter with no backing field, so a subclass override already returns its
        // own value here during construction.
        View.inflate(context, layoutId, this)
    }

    val textViewHeadline: GambitTextView
        get() = findViewById(R.id.textViewHeadline)
    val textViewCaption: GambitTextView
        get() = findViewById(R.id.textViewCaption)
    val imageViewArticle: GambitImageView
        get() = findViewById(R.id.imageViewArticleHeadline)
    val imageViewVideo: GambitImageView
        get() = findViewById(R.id.imageViewVideoHeadline)
    val textViewDuration: GambitTextView
        get() = findViewById(R.id.textViewDuration)
    val imageButtonPlay: GambitImageButton
        get() = findViewById(R.id.imageButtonPlay)
    val textViewCategory: GambitTextView
        get() = findViewById(R.id.textViewCategory)
    override val brandedSponsoredContentTextView: GambitTextView?
        get() = findViewById(R.id.textViewBrandedSponsoredContent)
    override val shareView: GambitImageButton
        get() = findViewById(R.id.imageViewShare)
    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.imageViewBookmark)
    override val dateView: GambitTextView
        get() = findViewById(R.id.txtDate)

    val recyclerViewBulletPoints: RecyclerView
        get() = findViewById(R.id.recyclerViewBulletPoints)
    /**
     * A subclass can override this to swap the inflated layout; the constructor reads it.
     */
    open val layoutId: Int get() = R.layout.gambit_card_featured_article

    override fun render(data: CardData) {
        super.render(data)
        textViewHeadline.text = data.title
        textViewCaption.text = data.description
        dateView.text = data.publishedDate

        // This runs after the caption text is assigned, so anything it changes on the caption
        // comes last.
        BulletPointProvider.provideBulletPoints(data, recyclerViewBulletPoints, textViewCaption)

        if (!data.imageUrls.isEmpty()) {
            // mobLarge is preferred. A null or empty value falls back to url, and if that is also
            // empty the article image is hidden.
            var imgUrl = data.imageUrls[0].mobLarge
            if (imgUrl.isNullOrEmpty()) {
                imgUrl = data.imageUrls[0].url
            }
            if (imgUrl.isNotEmpty()) {
                imageViewArticle.visibility = View.VISIBLE
                imageViewArticle.setPlaceHolderImage(R.drawable.bg_image_list_placeholder_st)
                imageViewArticle.render(imgUrl)
            } else {
                imageViewArticle.visibility = View.GONE
            }
        } else {
            imageViewArticle.visibility = View.GONE
        }

        // A non-empty poster wins over the article image: the poster and play button are shown and
        // the article image is hidden, even if it was just made visible above. The duration
        // appears only when it is positive.
        if (data.videoData.posterImage.isNotEmpty()) {
            imageViewVideo.visibility = View.VISIBLE
            imageViewVideo.setPlaceHolderImage(R.drawable.bg_video_list_placeholder)
            imageViewVideo.render(data.videoData.posterImage)
            imageButtonPlay.visibility = View.VISIBLE
            if (data.videoData.duration > 0) {
                textViewDuration.visibility = View.VISIBLE
                textViewDuration.text = Utils.getVideoDuration(data.videoData.duration)
            } else {
                textViewDuration.visibility = View.GONE
            }
            imageViewArticle.visibility = View.GONE
        } else {
            imageViewVideo.visibility = View.GONE
            imageButtonPlay.visibility = View.GONE
            textViewDuration.visibility = View.GONE
        }

        // The icon is set in both cases, so it always matches the current bookmark state.
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        // Example: category "News" gives "News •", of length 6. The color span covers indices 4 to
        // 6 (the space and the bullet), and the size span shrinks indices 0 to 4 to 85 percent.
        val category = data.category + " \u2022"

        val span: SpannableString = SpannableString.valueOf(category)
        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.gambit_background_category_indicator
                )
            ), data.category.length, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(RelativeSizeSpan(0.85f), 0, data.category.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textViewCategory.text = span
    }


}
