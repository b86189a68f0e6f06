/*
 * Shows a CardData as a card with an image, adding a thumbnail, a video marker and an optional
 * image source from XML to the plain card's fields. Construction inflates the layout returned by
 * getLayout, then applies the attribute tints and the srcCompat drawable. render fills the text,
 * sets the read-time, bookmark, premium and video indicators, and finally loads the URL chosen by
 * getImageUrl. Most members are open, so a subclass can change the layout, the view lookups or the
 * choice of image. Because views are found by id on every access, any replacement layout must
 * contain the ids that the non-null getters expect.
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

//Specific class to handle Plain Image Card
open class PlainImageCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        BaseCardView(context, attrs, defStyleAttr) {

    /**
     * This is called from init during construction, so an override runs before the subclass's own
     * properties are initialized and should return a fixed layout id.
     */
    open fun getLayout(): Int {
        return R.layout.gambit_card_plain_image
    }

    override val categoryView: GambitTextView get() = findViewById(R.id.txtCategory)

    open val adChoicesImg: GambitImageView get() = findViewById(R.id.outBrainAdChoicesImg)

    open val titleView: GambitTextView get() = findViewById(R.id.txtTitle)

    open val descriptionView: GambitTextView get() = findViewById(R.id.txtDescription)

    override val dateView: GambitTextView get() = findViewById(R.id.txtDate)

    open val minReadView: GambitTextView get() = findViewById(R.id.txtReadTime)

    /**
     * Nullable like rightArrow, so a layout may leave this id out; render reaches it only through
     * safe calls.
     */
    open val timeSeparator: GambitTextView? get() = findViewById(R.id.txtTimeSeparator)

    open val premiumLabelView: View get() = findViewById(R.id.premiumLabel)

    override val bookmarkView: GambitImageButton get() = findViewById(R.id.btnBookmark)

    override val shareView: GambitImageButton get() = findViewById(R.id.btnShare)

    override val rightArrow: GambitImageView? get() = findViewById(R.id.imgRight)

    open val videoImg: GambitImageView get() = findViewById(R.id.imgVideo)

    open val imageView: GambitImageView get() = findViewById(R.id.imgView)

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // The layout is inflated before the attributes are read, because the tint calls below find
        // their views by id in it.
        View.inflate(context, getLayout(), this)

        // If no attributes were passed, nothing is tinted and no srcCompat image is set. If an
        // attribute is missing, its color falls back to white.
        if (attrs != null) {
            val array = context.theme
                    .obtainStyledAttributes(attrs, R.styleable.PlainImageCardView, 0, 0)
            try {
                val titleColor = array.getColor(R.styleable.PlainImageCardView_color_text_title, Color.WHITE)
                val categoryColor = array.getColor(R.styleable.PlainImageCardView_color_text_category, Color.WHITE)
                val descriptionColor = array.getColor(R.styleable.PlainImageCardView_color_text_description, Color.WHITE)
                val dateColor = array.getColor(R.styleable.PlainImageCardView_color_text_date, Color.WHITE)
                val categoryBackgroundColor = array.getColor(
                        R.styleable.PlainImageCardView_color_background_category, Color.WHITE)
                val bookmarkTint = array.getColor(
                        R.styleable.PlainImageCardView_color_image_bookmark, Color.WHITE)
                val shareTint = array.getColor(
                        R.styleable.PlainImageCardView_color_image_share, Color.WHITE)
                // This is null when the attribute is not set, and it is passed to imageView.render
                // unchanged.
                val srcCompat = array.getDrawable(R.styleable.PlainImageCardView_image_srcCompat)
                categoryView.tintText(categoryColor)
                categoryView.tintBackground(categoryBackgroundColor)
                titleView.tintText(titleColor)
                descriptionView.tintText(descriptionColor)
                dateView.tintText(dateColor)
                bookmarkView.tintImage(bookmarkTint)
                shareView.tintImage(shareTint)
                imageView.render(srcCompat)
            } finally {
                // Recycled in finally so the TypedArray is returned even if a tint or render call
                // throws.
                array.recycle()
            }
        }
    }

    override fun render(data: CardData) {
        super.render(data)
        categoryView.setText(data.category)
        titleView.setText(data.title)
        descriptionView.setText(data.description)
        dateView.setText(data.updateDate)

        // A readTime of length zero hides the read time and, if the layout has one, its separator.
        // Otherwise both are shown and readTime fills minReadFormat.
        val readTimeLength = data.readTime.length
        if (readTimeLength == 0) {
            minReadView.visibility = GONE
            timeSeparator?.visibility = GONE
        } else {
            timeSeparator?.visibility = VISIBLE
            minReadView.visibility = VISIBLE
            minReadView.text = String.format(
                    minReadView.context.getString(R.string.minReadFormat), data.readTime)
        }

        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        if (data.isPremium) {
            premiumLabelView.visibility = VISIBLE
        } else {
            premiumLabelView.visibility = GONE
        }

        // This is an exact, case-sensitive match: "Video" shows the marker, while "video" or
        // "VIDEO" hides it.
        if (data.mediaType == "Video") {
            videoImg.visibility = VISIBLE
        } else {
            videoImg.visibility = GONE
        }

        // An empty URL skips loading, so the image view keeps whatever it showed before, such as
        // the srcCompat drawable.
        val imageUrl = getImageUrl(data)
        if (imageUrl.isNotEmpty()) {
            imageView.render(imageUrl)
        }
    }

    /**
     * Only the first entry of imageUrls is checked. An empty list gives "", and a list whose first
     * url is blank also gives "" even when later entries have urls. For example, a blank url
     * followed by a filled one returns "".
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
