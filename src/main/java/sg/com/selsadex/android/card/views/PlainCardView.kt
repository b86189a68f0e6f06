/*
 * Shows one CardData as a text-only card. The constructors inflate the gambit_card_plain layout
 * into this view and may tint its text and icons from XML attributes. Then render copies the
 * card's fields into the child views and sets the read-time, bookmark and premium indicators. Each
 * child view property is a getter that looks its view up by id on every access, so none of them
 * can be used before the inflate in init has run.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

//Specific class to handle Plain Card
class PlainCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        BaseCardView(context, attrs, defStyleAttr) {

    override val categoryView: GambitTextView get() = findViewById(R.id.txtCategory)

    val titleView: GambitTextView get() = findViewById(R.id.txtTitle)

    val descriptionView: GambitTextView get() = findViewById(R.id.txtDescription)

    override val dateView: GambitTextView get() = findViewById(R.id.txtDate)

    val minReadView: GambitTextView get() = findViewById(R.id.txtReadTime)

    val timeSeparator: GambitTextView get() = findViewById(R.id.txtTimeSeparator)

    /**
     * Kept as a plain View because render only changes its visibility.
     */
    val premiumLabelView: View get() = findViewById(R.id.premiumLabel)

    override val bookmarkView: GambitImageButton get() = findViewById(R.id.btnBookmark)

    override val shareView: GambitImageButton get() = findViewById(R.id.btnShare)

    override val rightArrow: GambitImageView get() = findViewById(R.id.imgRight)

    /**
     * This constructor is for creating the card in code: init has already inflated the layout
     * before this body runs, and only this path applies the default layout params and background.
     */
    constructor(context: Context) : this(context, null) {
        this.applyDefaultLayoutParam()
        this.applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        View.inflate(context, R.layout.gambit_card_plain, this)

        // A view built in code has no attributes, so nothing is tinted and the children keep the
        // layout's styling. With attributes, any color that is not set falls back to white.
        if (attrs != null) {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PlainCardView, 0, 0)
            try {
                val titleColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_title, Color.WHITE)
                val categoryColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_category, Color.WHITE)
                val descriptionColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_description, Color.WHITE)
                val dateColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_date, Color.WHITE)
                val categoryBackgroundColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_background_category, Color.WHITE)
                val bookmarkTint: Int = typedArray.getColor(R.styleable.PlainCardView_color_image_bookmark, Color.WHITE)
                val shareTint: Int = typedArray.getColor(R.styleable.PlainCardView_color_image_share, Color.WHITE)

                categoryView.tintText(categoryColor)
                categoryView.tintBackground(categoryBackgroundColor)

                titleView.tintText(titleColor)
                descriptionView.tintText(descriptionColor)
                dateView.tintText(dateColor)

                bookmarkView.tintImage(bookmarkTint)
                shareView.tintImage(shareTint)

            } finally {
                // The TypedArray must be recycled once it has been read; finally does this even if
                // a getColor or tint call throws.
                typedArray.recycle()
            }
        }
    }

    override fun render(data: CardData) {
        // The base class renders first, and then this card's own text fields overwrite their
        // views.
        super.render(data)

        categoryView.setText(data.category)
        titleView.setText(data.title)
        descriptionView.setText(data.description)
        dateView.setText(data.updateDate)

        // An empty readTime hides both the read time and its separator, so no separator stands
        // alone beside the date.
        if (data.readTime.isEmpty()) {
            minReadView.visibility = GONE
            timeSeparator.visibility = GONE
        } else {
            timeSeparator.visibility = VISIBLE
            minReadView.visibility = VISIBLE
            // readTime is put into the minReadFormat string resource; for example "5" fills the
            // format's placeholder.
            minReadView.text = String.format(minReadView.context.getString(R.string.minReadFormat), data.readTime)
        }

        // A bookmarked card shows the filled icon, and any other card shows the outline icon.
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        // GONE, not INVISIBLE, so a non-premium card gives up the label's space.
        if (data.isPremium) {
            premiumLabelView.visibility = VISIBLE
        } else {
            premiumLabelView.visibility = GONE
        }
    }
}
