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

    override fun getCategoryView(): GambitTextView {
        return findViewById(R.id.txtCategory)
    }

    fun getTitleView(): GambitTextView {
        return findViewById(R.id.txtTitle)
    }

    fun getDescriptionView(): GambitTextView {
        return findViewById(R.id.txtDescription)
    }

    override fun getDateView(): GambitTextView {
        return findViewById(R.id.txtDate)
    }

    fun getMinReadView(): GambitTextView {
        return findViewById(R.id.txtReadTime)
    }

    fun getTimeSeparator(): GambitTextView {
        return findViewById(R.id.txtTimeSeparator)
    }

    fun getPremiumLabelView(): View {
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

    /**
     * Runs after init has already inflated the layout, so only views built in code without
     * attributes get the default layout params and background.
     */
    constructor(context: Context) : this(context, null) {
        this.applyDefaultLayoutParam()
        this.applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation comes first because the tint calls below look up children of this layout.
     */
    init {
        View.inflate(context, R.layout.gambit_card_plain, this)

        // Without XML attributes no tint is applied and the colours from the layout stay.
        if (attrs != null) {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PlainCardView, 0, 0)
            try {
                // Any colour attribute left unset falls back to white.
                val titleColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_title, Color.WHITE)
                val categoryColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_category, Color.WHITE)
                val descriptionColor: Int = typedArray.getColor(R.styleable.FullImageCardView_color_text_description, Color.WHITE)
                val dateColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_text_date, Color.WHITE)
                val categoryBackgroundColor: Int = typedArray.getColor(R.styleable.PlainCardView_color_background_category, Color.WHITE)
                val bookmarkTint: Int = typedArray.getColor(R.styleable.PlainCardView_color_image_bookmark, Color.WHITE)
                val shareTint: Int = typedArray.getColor(R.styleable.PlainCardView_color_image_share, Color.WHITE)

                getCategoryView().tintText(categoryColor)
                getCategoryView().tintBackground(categoryBackgroundColor)

                getTitleView().tintText(titleColor)
                getDescriptionView().tintText(descriptionColor)
                getDateView().tintText(dateColor)

                getBookmarkView().tintImage(bookmarkTint)
                getShareView().tintImage(shareTint)

            } finally {
                // Recycled in finally so the TypedArray is released even if a tint call throws.
                typedArray.recycle()
            }
        }
    }

    override fun render(data: CardData) {
        super.render(data)

        getCategoryView().setText(data.category)
        getTitleView().setText(data.title)
        getDescriptionView().setText(data.description)
        getDateView().setText(data.updateDate)

        // An empty readTime hides the minutes label; otherwise readTime is the single argument to
        // the minReadFormat string.
        if (data.readTime.isEmpty()) {
            getMinReadView().visibility = GONE
        } else {
            getTimeSeparator().visibility = VISIBLE
            getMinReadView().text = String.format(getMinReadView().context.getString(R.string.minReadFormat), data.readTime)
        }

        // Both branches here and below set a state, so rendering new data never keeps the previous
        // card's bookmark icon or premium label.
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
    }
}
