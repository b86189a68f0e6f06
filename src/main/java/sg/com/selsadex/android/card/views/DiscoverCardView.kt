/*
 * Displays one discover card. The constructors inflate a fixed layout, and the view properties
 * look up children by id. render copies a CardData's title, category and first image into those
 * children. It also toggles the end divider and top-row views from the card's grid position.
 * setClickListener forwards taps on the whole card together with the two positions it was given.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.android.card.utils.BrandedSponsoredContentProvider
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * A card view to display a Discover Card.
 */
internal open class DiscoverCardView : BaseCardView {

    companion object {
        /**
         * The two-argument constructor passes this as defaultStyle, so a view inflated from XML
         * gets no default style attribute.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Only the code-built path applies the default layout params and background. It does so after
     * the delegated chain has already inflated the layout.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, DEFAULT_VALUE)
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context,
        attributeSet,
        defaultStyle
    ) {
        initialize(attributeSet)
    }

    /**
     * This method is open and is called from the three-argument constructor, so an override runs
     * before the subclass's own property initializers. Overrides should rely only on the context
     * and the attributes passed in.
     */
    open fun initialize(attributes: AttributeSet?) {
        View.inflate(context, R.layout.gambit_card_discover, this)
    }

    /**
     * Each getter calls findViewById on every read. Nothing is cached, so each value follows
     * whatever layout initialize inflated.
     */
    open val imageHeadlineView: GambitImageView
        get() = findViewById(R.id.imageViewHeadline)
    open val titleView: GambitTextView
        get() = findViewById(R.id.textViewHeadline)

    open val lineEnd: View?
        get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)

    val lineTop: View?
        get() = findViewById(R.id.lineTop)

    val viewTop: View?
        get() = findViewById(R.id.viewTop)

    val viewTopRow: View?
        get() = findViewById(R.id.viewTopRow)

    override val brandedSponsoredContentTextView: GambitTextView?
    get() = findViewById(R.id.textViewBrandedSponsoredContent)

    override val categoryView: GambitTextView
        get() = findViewById(R.id.textViewCategory)

    /**
     * Renders the Card Data to view.
     */
    override fun render(data: CardData) {
        titleView.text = data.title
        categoryView.text = data.category
        // With images, only the first URL is shown, and the placeholder covers loading. With no
        // images, the placeholder drawable itself is rendered.
        if (!data.imageUrls.isEmpty()) {
            imageHeadlineView.setPlaceHolderImage(R.drawable.bg_discover_black_placeholder)
            imageHeadlineView.render(data.imageUrls[0].url)
        } else {
            imageHeadlineView.render(R.drawable.bg_discover_black_placeholder)
        }

        lineEnd?.let {
            // childPos may be null, in which case its comparison is false and only the card's own
            // column decides. A card in COL_END hides its end divider; any other column shows it.
            if (data.position.columnPosition == GridPosition.COL_END
                    || data.position.childPos?.columnPosition == GridPosition.COL_END) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }

        // Both branches set all three views, so a view rendered again never keeps the top-row
        // state from earlier data. The first row hides the top line and spacer and shows the row
        // view instead.
        if (data.position.rowPosition == GridPosition.ROW_START) {
            lineTop?.visibility = View.GONE
            viewTop?.visibility = View.GONE
            viewTopRow?.visibility = View.VISIBLE
        } else {
            lineTop?.visibility = View.VISIBLE
            viewTop?.visibility = View.VISIBLE
            viewTopRow?.visibility = View.GONE
        }

        // This step is skipped when the layout has no branded content text view.
        brandedSponsoredContentTextView?.let {
            BrandedSponsoredContentProvider.provideBrandedSponsoredContent(it.context, data, it)
        }
    }

    /**
     * The tap does not say which child was touched; the whole card reports parentPosition and
     * layoutPosition unchanged.
     */
    override fun setClickListener(viewListener: ViewListener, parentPosition: Int, layoutPosition: Int) {
        setOnClickListener { viewListener.rootClicked(parentPosition, layoutPosition) }
    }
}
