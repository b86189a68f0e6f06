/*
 * Section header card that keeps a reference to its layout root in layoutView. The title and arrow
 * lookups search through that reference rather than this view, so setView can point them at
 * another view, and a null reference turns them into silent no-ops. render sets the title and
 * shows the arrow only when the data has a category listing.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

open class SectionTitleCardView : BaseCardView {

    /**
     * Stays null until inflateLayout or setView assigns it, and while it is null titleView and
     * getArrowView return null.
     */
    private var layoutView: View? = null

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // inflateLayout is open and runs inside the constructor. An override must assign
        // layoutView itself, or the tint and every later lookup are skipped.
        inflateLayout()

        attrs?.let {
            context.theme.obtainStyledAttributes(attrs, R.styleable.SectionTitleCardView, 0, 0)
                    .apply {
                        try {
                            val color = getColor(R.styleable.SectionTitleCardView_color_text_title,
                                    Color.WHITE)

                            titleView?.tintText(color)
                        } finally {
                            recycle()
                        }
                    }
        }
    }

    override fun render(data: CardData) {
        super.render(data)
        titleView?.text = data.title

        // The arrow is set both ways so a reused card does not keep the previous item's
        // visibility.
        if (data.hasCategoryListing) {
            getArrowView()?.visibility = View.VISIBLE
        } else {
            getArrowView()?.visibility = View.GONE
        }
    }

    open fun inflateLayout() {
        // With this as the parent, inflate returns this view itself, so the lookups search this
        // card's children.
        layoutView = inflate(context, R.layout.gambit_card_section_title, this)
    }

    /**
     * Only redirects later lookups. It does not add the view to the hierarchy or re-tint the
     * title.
     */
    fun setView(view: View?) {
        this.layoutView = view
    }

    fun getView(): View? = layoutView

    private fun getArrowView(): GambitImageView? = layoutView?.findViewById(R.id.arrowRight)
    val titleView: GambitTextView? get() = layoutView?.findViewById(R.id.txtTitle)
}
