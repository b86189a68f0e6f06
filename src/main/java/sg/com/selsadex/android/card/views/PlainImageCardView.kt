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

//Specific class to handle Plain Image Card
open class PlainImageCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Called from init while construction is still running, so an override must return a layout id
     * without reading subclass fields, which are not yet initialized.
     */
    open fun getLayout(): Int {
        return R.layout.gambit_card_plain_image
    }

    override fun getCategoryView(): GambitTextView {
        return findViewById(R.id.txtCategory)
    }

    open fun getAdChoicesImg(): GambitImageView {
        return findViewById(R.id.outBrainAdChoicesImg)
    }

    open fun getTitleView(): GambitTextView {
        return findViewById(R.id.txtTitle)
    }

    open fun getDescriptionView(): GambitTextView {
        return findViewById(R.id.txtDescription)
    }

    override fun getDateView(): GambitTextView {
        return findViewById(R.id.txtDate)
    }

    open fun getMinReadView(): GambitTextView {
        return findViewById(R.id.txtReadTime)
    }

    /**
     * Nullable because a layout from getLayout may omit the separator; render uses a safe call.
     */
    open fun getTimeSeparator(): GambitTextView? {
        return findViewById(R.id.txtTimeSeparator)
    }

    open fun getPremiumLabelView(): View {
        return findViewById(R.id.premiumLabel)
    }

    override fun getBookmarkView(): GambitImageButton {
        return findViewById(R.id.btnBookmark)
    }

    override fun getShareView(): GambitImageButton {
        return findViewById(R.id.btnShare)
    }

    override fun getRightArrow(): GambitImageView {
        return findViewById(R.id.imgRight)
    }

    open fun getVideoImg(): GambitImageView {
        return findViewById(R.id.imgVideo)
    }

    open fun getImageView(): GambitImageView {
        return findViewById(R.id.imgView)
    }

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflation comes first because the tint and image calls below look up children of this
        // layout.
        View.inflate(context, getLayout(), this)

        if (attrs != null) {
            val array = context.theme
                    .obtainStyledAttributes(attrs, R.styleable.PlainImageCardView, 0, 0)
            try {
                // Any colour attribute left unset falls back to white.
                val titleColor = array.getColor(R.styleable.PlainImageCardView_color_text_title, Color.WHITE)
                val categoryColor = array.getColor(R.styleable.PlainImageCardView_color_text_category, Color.WHITE)
                val descriptionColor = array.getColor(R.styleable.FullImageCardView_color_text_description, Color.WHITE)
                val dateColor = array.getColor(R.styleable.PlainImageCardView_color_text_date, Color.WHITE)
                val categoryBackgroundColor = array.getColor(
                        R.styleable.PlainImageCardView_color_background_category, Color.WHITE)
                val bookmarkTint = array.getColor(
                        R.styleable.PlainImageCardView_color_image_bookmark, Color.WHITE)
                val shareTint = array.getColor(
                        R.styleable.PlainImageCardView_color_image_share, Color.WHITE)
                // Null when the attribute is absent, and passed to the image view as it is.
                val srcCompat = array.getDrawable(R.styleable.PlainImageCardView_image_srcCompat)
                getCategoryView().tintText(categoryColor)
                getCategoryView().tintBackground(categoryBackgroundColor)
                getTitleView().tintText(titleColor)
                getDescriptionView().tintText(descriptionColor)
                getDateView().tintText(dateColor)
                getBookmarkView().tintImage(bookmarkTint)
                getShareView().tintImage(shareTint)
                // This drawable stays visible until render receives a non-empty image URL.
                getImageView().render(srcCompat)
            } finally {
                // Recycled in finally so the TypedArray is released even if a tint or render call
                // throws.
                array.recycle()
            }
        }
    }

    override fun render(data: CardData) {
        super.render(data)
        getCategoryView().setText(data.category)
        getTitleView().setText(data.title)
        getDescriptionView().setText(data.description)
        getDateView().setText(data.updateDate)

        // A zero length hides the minutes label; otherwise readTime is the single argument to the
        // minReadFormat string.
        val readTimeLength = data.readTime.length
        if (readTimeLength == 0) {
            getMinReadView().visibility = GONE
        } else {
            getTimeSeparator()?.visibility = VISIBLE
            getMinReadView().text = String.format(
                    getMinReadView().context.getString(R.string.minReadFormat), data.readTime)
        }

        if (data.isBookmark) {
            getBookmarkView().renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            getBookmarkView().renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        if (data.isPremium) {
            getPremiumLabelView().visibility = VISIBLE
        } else {
            getPremiumLabelView().visibility = GONE
        }

        // Exact, case-sensitive match; any other mediaType, including an empty one, hides the
        // video icon.
        if (data.mediaType == "Video") {
            getVideoImg().visibility = VISIBLE
        } else {
            getVideoImg().visibility = GONE
        }

        val imageUrl = getImageUrl(data)
        // An empty URL leaves the image view unchanged, so it keeps the srcCompat drawable or
        // whatever an earlier render showed.
        if (imageUrl.isNotEmpty()) {
            getImageView().render(imageUrl)
        }
    }

    /**
     * Only the first entry counts: an empty list or an empty first URL gives "", and later entries
     * are never tried.
     */
    open fun getImageUrl(data: CardData): String {
        val imageData = data.imageUrls.firstOrNull()
        imageData?.let {
            if (it.url.isNotEmpty()) {
                return it.url
            }
        }

        return ""
    }
}
