/*
 * Renders an article card with a headline, a section, a date, a bookmark toggle and an optional
 * rounded thumbnail. It uses the same timed bookmark label as the image card. render records
 * whether the item is an autoplay video with an id, which isAutoPlayVideoView exposes until the
 * next render. It always hides the premium label and then delegates the image to renderImage.
 * Unlike the image card, it keeps the thumbnail for autoplay items and shows the play badge over
 * it. The two-argument render overlay adds search-term highlighting to the headline.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.domains.enums.ItemType
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.BookmarkRunnable
import sg.com.selsadex.android.card.utils.setHighlightedText
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

open class ZbRegularArticleCardView(context: Context) : BaseCardSizeCardView(context) {
    private val bookmarkDelayMillis = 3000L
    /**
     * Overwritten on each render; true only for AUTOPLAY_VIDEO with a non-empty video id.
     */
    private var autoPlayVideoView = false

    /**
     * Converts 5 dp to pixels on each access, truncating toward zero: at density 1.5, 7.5 becomes
     * 7 px.
     */
    val imageRadius: Int
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            resources.displayMetrics
        ).toInt()

    /**
     * Clears the clicked flag on the data it holds, so a later render does not show the label
     * again, then hides the label.
     */
    private val bookmarkTextRunnable = object : BookmarkRunnable() {
        override fun run() {
            data?.isBookmarkClicked = false
            data = null
            textBookmark.text = ""
            textBookmark.visibility = View.GONE
        }
    }

    override fun render(data: CardData) {
        super.render(data)
        autoPlayVideoView = data.type == ItemType.AUTOPLAY_VIDEO.value && data.videoData.videoId.isNotEmpty()
        textViewHeadline.text = data.title
        if (data.isBookmarkClicked)
            textBookmark.visibility = View.VISIBLE
        else {
            // Also clears the text so that an old message cannot show the next time the label is
            // made visible.
            textBookmark.text = ""
            textBookmark.visibility = View.GONE
        }
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
            if (textBookmark.visibility == View.VISIBLE) {
                // Cancelling before posting again restarts the 3000 ms countdown for the newest
                // message.
                textBookmark.removeCallbacks(bookmarkTextRunnable)
                textBookmark.text = context.getString(R.string.bookmark_added)
                bookmarkTextRunnable.data = data
                textBookmark.postDelayed(bookmarkTextRunnable, bookmarkDelayMillis)
            }
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
            if (textBookmark.visibility == View.VISIBLE) {
                textBookmark.removeCallbacks(bookmarkTextRunnable)
                textBookmark.text = context.getString(R.string.bookmark_remove)
                bookmarkTextRunnable.data = data
                textBookmark.postDelayed(bookmarkTextRunnable, bookmarkDelayMillis)
            }
        }
        // Hidden on every render, whatever the data says.
        premiumView.visibility = View.GONE
        renderImage(data)
        sectionView.text = data.category
        dateView.text = data.publishedDate
    }

    fun renderImage(data: CardData) {
        imageButtonPlay.visibility = View.GONE
        imageButtonGallery.visibility = View.GONE
        imageButtonPodcast.visibility = View.GONE
        imageButtonInteractive.visibility = View.GONE
        // The elvis fallback runs only when the list is empty, because the let block always
        // returns Unit. An empty thumbnail is handled by the inner else branch instead.
        data.imageUrls.firstOrNull()?.let {
            if (it.thumbnail.isNotEmpty()) {
                imageView.visibility = View.VISIBLE
                imageView.cropCorner(imageRadius)
                imageView.render(it.thumbnail)

                val type = data.type
                // Both plain and autoplay video get the play badge here.
                if (type == ItemType.VIDEO.value || type == ItemType.AUTOPLAY_VIDEO.value) {
                    imageButtonPlay.visibility = View.VISIBLE
                } else if (type == ItemType.GALLERY.value) {
                    imageButtonGallery.visibility = View.VISIBLE
                } else if (type == ItemType.PODCAST.value) {
                    imageButtonPodcast.visibility = View.VISIBLE
                } else if (type == ItemType.INTERACTIVE.value) {
                    imageButtonInteractive.visibility = View.VISIBLE
                }
            } else {
                handleImageWithoutSource()
            }
        } ?: handleImageWithoutSource()
    }

    /**
     * Open so subclasses can react differently to a missing image; by default it only hides the
     * image view.
     */
    open fun handleImageWithoutSource() {
        imageView.visibility = View.GONE
    }

    /**
     * Inflates a fixed layout; this class has no layout hook such as getLayoutId.
     */
    override fun initialize(attributes: AttributeSet?) {
        View.inflate(context, R.layout.gambit_card_regular_article_zb, this)
    }

    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.btnBookmark)

    override val dateView: GambitTextView
        get() = findViewById(R.id.txtDate)

    /**
     * Nullable because the layout may not contain these guidelines.
     */
    override val guideLineEnd: Guideline?
        get() = findViewById(R.id.guidelineEnd)

    override val guideLineStart: Guideline?
        get() = findViewById(R.id.guidelineStart)

    val imageButtonGallery: GambitImageButton
        get() = findViewById(R.id.imageButtonGallery)

    val imageButtonInteractive: GambitImageButton
        get() = findViewById(R.id.imageButtonInteractive)

    val imageButtonPlay: GambitImageButton
        get() = findViewById(R.id.imageButtonPlay)

    val imageButtonPodcast: GambitImageButton
        get() = findViewById(R.id.imageButtonPodcast)

    val imageView: GambitImageView
        get() = findViewById(R.id.imageView)

    override val premiumView: GambitTextView
        get() = findViewById(R.id.txtPremium)

    override val sectionView: GambitTextView
        get() = findViewById(R.id.textSection)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.btnShare)

    val textBookmark: GambitTextView
        get() = findViewById(R.id.txtBookmark)

    override val textViewHeadline: GambitTextView
        get() = findViewById(R.id.textViewHeadline)

    /**
     * Reflects only the most recent render call.
     */
    fun isAutoPlayVideoView(): Boolean {
        return autoPlayVideoView
    }

    /**
     * Highlighting runs after render because render resets the headline text; a null searchTerm
     * leaves the headline plain.
     */
    fun render(data: CardData, searchTerm: String?) {
        render(data)
        searchTerm?.let {
            textViewHeadline.setHighlightedText(it, R.color.gambit_search_highlight)
        }
    }
}
