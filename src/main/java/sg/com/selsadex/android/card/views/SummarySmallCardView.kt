/*
 * Small summary card that inflates its own layout. On render it lets the base class draw first,
 * then fills the description and bullet points and sets the headline's top margin by whether the
 * card is branded or sponsored. The headline, description and bullet list are looked up once and
 * cached. The guideline, divider and label properties search the view tree again on each access
 * and may be null.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.BulletPointProvider
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitTextView

class SummarySmallCardView (context: Context): BaseCardSizeCardView(context) {

    override val textViewHeadline: GambitTextView by lazy {
        findViewById<GambitTextView>(R.id.textViewHeadline)
    }

    val textViewDescription: GambitTextView by lazy {
        findViewById<GambitTextView>(R.id.textViewDescription)
    }
    override val recyclerViewBulletPoints by lazy {
        findViewById<RecyclerView>(R.id.recyclerViewBulletPoints)
    }

    override val lineDividerTop: View?
        get() = findViewById(R.id.lineTop)

    override val guideLineStart: Guideline?
        get() = findViewById(R.id.guidelineStart)

    override val guideLineEnd: Guideline?
        get() = findViewById(R.id.guidelineEnd)

    override val guideLineTop: Guideline?
        get() = findViewById(R.id.guidelineTop)

    override val brandedSponsoredContentTextView: GambitTextView?
        get() = findViewById(R.id.textViewBrandedSponsoredContent)

    override val lineDividerEnd: View?
        get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)

    override fun initialize(attrs: AttributeSet?) {
        // This inflate is what lets the cached lookups above find their views, so they must not be
        // read before it runs.
        View.inflate(context, R.layout.gambit_card_summary_small, this)
    }

    override fun render(data: CardData) {
        super.render(data)

        textViewDescription.text = data.description
        BulletPointProvider.provideBulletPointsTablet(data, recyclerViewBulletPoints, textViewDescription)
        // Branded or sponsored cards get the gambit_dp4 top margin and all others get gambit_dp14.
        // getDimension returns a float that toInt truncates, and reassigning layoutParams makes
        // the view take the new margin.
        if(data.display.brandedContent || data.display.sponsoredContent) {
            // The cast requires the headline's parent to be a ConstraintLayout; any other parent
            // throws ClassCastException here.
            val lp = (textViewHeadline.layoutParams as ConstraintLayout.LayoutParams)
            lp.topMargin = textViewHeadline.context.resources.getDimension(R.dimen.gambit_dp4).toInt()
            textViewHeadline.layoutParams = lp
        } else {
            val lp = (textViewHeadline.layoutParams as ConstraintLayout.LayoutParams)
            lp.topMargin = textViewHeadline.context.resources.getDimension(R.dimen.gambit_dp14).toInt()
            textViewHeadline.layoutParams = lp
        }
    }
}
