/*
 * Renders an article as a horizontal card with category, date, title, thumbnail and a media-type
 * icon, plus a bookmark button with a temporary confirmation text. The layout is inflated in init,
 * where XML attributes, if given, tint the texts and set an initial image. Each render fills the
 * texts and swaps the bookmark icon. Right after a bookmark click, it shows an added or removed
 * message that one shared runnable hides after a delay.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.android.card.utils.BookmarkRunnable

open class ZbHorizontalImageCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : BaseCardView(context, attributeSet, defStyleAttr) {

    /**
     * Only instances created in code get default layout params, applied after init has inflated
     * the layout.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.btnBookmark)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.btnShare)

    override val categoryView: GambitTextView
        get() = findViewById(R.id.txtSection)

    override val dateView: GambitTextView
        get() = findViewById(R.id.txtDate)

    /**
     * Like the other view getters, this calls findViewById on every access instead of caching.
     */
    val titleView: GambitTextView
        get() = findViewById(R.id.txtTitle)
    val premiumLabelView: View
        get() = findViewById<GambitTextView>(R.id.txtPremium)

    val imageButtonPlay: GambitImageButton
        get() = findViewById(R.id.imageButtonPlay)

    val imageButtonGallery: GambitImageButton
        get() = findViewById(R.id.imageButtonGallery)

    val imageButtonPodcast: GambitImageButton
        get() = findViewById(R.id.imageButtonPodcast)

    val imageButtonInteractive: GambitImageButton
        get() = findViewById(R.id.imageButtonInteractive)

    val imageView: GambitImageView
        get() = findViewById(R.id.imgView)

    val textBookmark: GambitTextView
        get() = findViewById(R.id.txtBookmark)

    /**
     * Milliseconds the bookmark message stays visible after the latest render, here 3 seconds.
     */
    private val bookmarkDelayMillis: Long = 3000L

    init {
        View.inflate(context, R.layout.gambit_card_horizontal_image_zb, this)
        // Styled attributes are read only when the view comes from XML. The inflate above must
        // come first because the tints target views in that layout.
        attributeSet?.let {
            val array = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.HorizontalImageCardView,
                0,
                0
            )
            try {
                // Each color falls back to white when the attribute is not set.
                val titleColor =
                    array.getColor(R.styleable.HorizontalImageCardView_color_text_title, Color.WHITE)
                val categoryColor = array.getColor(
                    R.styleable.HorizontalImageCardView_color_text_category,
                    Color.WHITE
                )
                val dateColor =
                    array.getColor(R.styleable.HorizontalImageCardView_color_text_date, Color.WHITE)
                val categoryBackgroundColor = array.getColor(
                    R.styleable.HorizontalImageCardView_color_background_category,
                    Color.WHITE
                )
                val src = array.getDrawable(R.styleable.HorizontalImageCardView_image_srcCompat)
                categoryView.tintText(categoryColor)
                categoryView.tintBackground(categoryBackgroundColor)
                titleView.tintText(titleColor)
                dateView.tintText(dateColor)
                imageView.render(src)
            } finally {
                // Recycled in finally so the TypedArray is released even if tinting or rendering
                // throws.
                array.recycle()
            }
        }
    }

    override fun render(data: CardData) {
        categoryView.text = data.category
        dateView.text = data.publishedDate
        titleView.text = data.title

        // The message is visible only while the clicked flag is set, and the runnable clears that
        // flag.
        if (data.isBookmarkClicked) {
            textBookmark.visibility = View.VISIBLE
        } else {
            textBookmark.visibility = View.GONE
        }

        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)

            if (textBookmark.visibility == View.VISIBLE) {
                // Cancelling the pending hide restarts the timer: renders at 0 s and 2 s hide the
                // message at 5 s, not 3 s.
                textBookmark.removeCallbacks(bookmarkTextRunnable)

                textBookmark.text = context.getString(R.string.bookmark_added)
                // The runnable keeps this data so it can reset isBookmarkClicked when it fires.
                bookmarkTextRunnable.data = data
                textBookmark.postDelayed(
                    bookmarkTextRunnable,
                    bookmarkDelayMillis
                )
            }

        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)

            if (textBookmark.visibility == View.VISIBLE) {
                textBookmark.removeCallbacks(bookmarkTextRunnable)

                textBookmark.text = context.getString(R.string.bookmark_remove)
                bookmarkTextRunnable.data = data
                textBookmark.postDelayed(
                    bookmarkTextRunnable,
                    bookmarkDelayMillis
                )
            }
        }

        // An empty category hides the tag completely rather than showing an empty box.
        if (data.category.isEmpty()) {
            categoryView.visibility = View.GONE
        } else {
            categoryView.visibility = View.VISIBLE
        }

        // Clears icons left from an earlier render before one is chosen again below.
        resetImageIcon()

        // Without a first image, or with an empty thumbnail, the image view keeps its placeholder
        // and its current visibility.
        imageView.setPlaceHolderImage(R.drawable.bg_image_list_placeholder)
        data.imageUrls.firstOrNull()?.let { imageData ->
            if (imageData.thumbnail.isNotEmpty()) {
                imageView.visibility = View.VISIBLE
                imageView.render(imageData.thumbnail)

                // Matching is exact and case-sensitive, so any other type shows no overlay icon,
                // and at most one icon shows.
                when (data.type) {
                    "Video" -> {
                        imageButtonPlay.visibility = View.VISIBLE
                    }
                    "Gallery" -> {
                        imageButtonGallery.visibility = View.VISIBLE
                    }
                    "Podcast" -> {
                        imageButtonPodcast.visibility = View.VISIBLE
                    }
                    "Interactive" -> {
                        imageButtonInteractive.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun resetImageIcon() {
        imageButtonPlay.visibility = View.GONE
        imageButtonGallery.visibility = View.GONE
        imageButtonPodcast.visibility = View.GONE
        imageButtonInteractive.visibility = View.GONE
    }

    /**
     * Hides the message and clears the clicked flag on the stored data, then drops the reference
     * so the view does not hold old data.
     */
    private val bookmarkTextRunnable: BookmarkRunnable =
        object : BookmarkRunnable() {
            override fun run() {
                data?.run {
                    isBookmarkClicked = false
                }
                data = null
                textBookmark.text = ""
                textBookmark.visibility = View.GONE
            }
        }
}
