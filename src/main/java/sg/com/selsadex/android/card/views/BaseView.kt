/*
 * Gives card views, which are ConstraintLayouts, defaults to apply when they are created in code:
 * a layout that fills the parent's width with wrap-content height, and the default card
 * background.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import sg.com.selsadex.android.card.R

/**
 * Absolute base class for all views
 */
abstract class BaseView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?, style: Int) :
            super(context, attrs, style)

    open fun applyDefaultLayoutParam() {
        // These params replace any already set on the view.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    open fun applyDefaultBackground() {
        // BaseCardView.render also falls back to this when the card's colour is not valid.
        setBackgroundResource(R.drawable.bg_card_default)
    }
}
