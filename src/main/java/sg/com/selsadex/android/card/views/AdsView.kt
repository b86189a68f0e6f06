/*
 * Card view for ads that inflates the gambit_item_ads layout into itself. Only the single-argument
 * constructor, used when the view is built in code, also applies BaseCardView's default layout
 * params and background.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

class AdsView : BaseCardView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Every constructor chains here, so the layout is inflated once per instance.
        View.inflate(getContext(), R.layout.gambit_item_ads, this)
    }

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

}
