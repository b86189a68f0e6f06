/*
 * Section header card with an optional coloured accent sash and horizontal margins set through two
 * guidelines. It redirects the feed and default background tints onto the title text view instead
 * of the card. Its layout is inflated in an init block, so it is present in every constructor path
 * before any render or tint call.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat

import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitTextView

class StSectionTitleCardView : BaseCardView {

    /**
     * Runs in the three-argument constructor right after super, so the one-argument constructor's
     * applyDefaultBackground override can find txtTitle.
     */
    init {
        inflate(context, R.layout.gambit_card_section_title_st, this)
    }

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun render(data: CardData) {
        super.render(data)
        findViewById<GambitTextView>(R.id.txtTitle).text = data.title

        // The string is parsed only after Utils.isValidColor accepts it. Any empty or rejected
        // value hides the accent, so a reused card drops the old sash.
        if (data.titleSashColor.isNotEmpty() && Utils.isValidColor(data.titleSashColor)) {
            findViewById<View>(R.id.viewAccent).apply {
                this.setBackgroundColor(Color.parseColor(data.titleSashColor))
                this.visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.viewAccent).apply {
                this.visibility = View.GONE
            }
        }

        // The title is compared with the editor's-pick string, so a card at pos 4 titled otherwise
        // gets gambit_cardsize_margin_update. Pos 2, or the editor's pick at any position, gets
        // gambit_section_title_margin_start_end_updated. The same value is used for both start and
        // end.
        val marginStartEnd =
            if (data.title != context.getString(R.string.editors_pick_text) && data.position.pos >= 3) {
                context.resources.getDimension(R.dimen.gambit_cardsize_margin_update)
            } else {
                context.resources.getDimension(R.dimen.gambit_section_title_margin_start_end_updated)
            }
        guideLineStart.setGuidelineBegin(marginStartEnd.toInt())
        guideLineEnd.setGuidelineEnd(marginStartEnd.toInt())
    }

    val guideLineStart: Guideline get() = findViewById(R.id.guidelineStart)
    val guideLineEnd: Guideline get() = findViewById(R.id.guidelineEnd)

    /**
     * The tint goes onto the title's background, not onto the card's.
     */
    override fun setBackgroundColorFromFeed(color: Int) {
        ViewCompat.setBackgroundTintList(findViewById<GambitTextView>(R.id.txtTitle),
                ColorStateList.valueOf(color))
    }

    /**
     * After the base default, the title's background tint is cleared to a colour with zero alpha,
     * which makes it fully transparent.
     */
    override fun applyDefaultBackground() {
        super.applyDefaultBackground()
        ViewCompat.setBackgroundTintList(findViewById<GambitTextView>(R.id.txtTitle),
                ColorStateList.valueOf(Color.parseColor("#00FFFFFF")))
    }
}
