/*
 * Adds bookmark state, headline text and grid alignment on top of BaseCardView's rendering for
 * card-sized layouts. Subclasses inflate their own layout in initialize, which the three-argument
 * constructor calls, and override those nullable view getters whose views exist in that layout.
 * render runs the base render first, then sets the bookmark icon and headline, and passes the
 * card's page and position to GridLineProvider to place guidelines, dividers and top padding.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.GridLineProvider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitTextView

abstract class BaseCardSizeCardView : BaseCardView {
    constructor(context: Context, attrs: AttributeSet?, style: Int) :
            super(context, attrs, style) {
        // initialize runs while this superclass constructor is still executing, so a subclass's
        // own property initializers have not run yet when it is called.
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    override fun render(data: CardData) {
        super.render(data)
        // A bookmarked card gets the filled icon and any other card gets the outlined one, so the
        // icon is reset on every render.
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        // headline
        textViewHeadline?.text = data.title

        context?.let {
            // Guidelines or dividers that a subclass leaves null are passed through as null.
            GridLineProvider.provideGridLines(
                context = it,
                page = data.page,
                position = data.position,
                guideLineStart = guideLineStart,
                guideLineEnd = guideLineEnd,
                lineDividerTop = lineDividerTop,
                lineDividerEnd = lineDividerEnd
            )

            // Top padding is applied only when the subclass exposes a top guideline, and it is
            // keyed on the row position rather than the whole position.
            guideLineTop?.let { guide ->
                GridLineProvider.provideTopPadding(
                    context = it,
                    page = data.page,
                    rowPosition = data.position.rowPosition,
                    guideLineTop = guide
                )
            }
        }
    }

    /**
     * Takes in attributes and initialize child components
     */
    abstract fun initialize(attributes: AttributeSet?)

    open val recyclerViewBulletPoints: RecyclerView? get() = null

    /**
     * Subclasses override these defaults for the alignment views present in their layout.
     */
    open val guideLineStart: Guideline? get() = null
    open val guideLineEnd: Guideline? get() = null
    open val lineDividerTop: View? get() = null
    open val lineDividerEnd: View? get() = null
    open val guideLineTop: Guideline? get() = null

    /**
     * These two getters are narrowed to non-null, so every subclass layout has to contain
     * imageViewBookmark and imageViewShare or reading them throws.
     */
    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.imageViewBookmark)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.imageViewShare)

    open val textViewHeadline: GambitTextView? get() = null
}
