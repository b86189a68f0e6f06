/*
 * Ad container card whose layout is inflated from an init block through the open initialize
 * method, so subclasses can inflate a different layout.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet

import sg.com.selsadex.android.card.R

open class StAdsView : BaseCardView {

    /**
     * The init block runs once, in the three-argument constructor right after super, so the layout
     * exists before the one-argument constructor applies its defaults.
     */
    init {
        initialize()
    }

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    open fun initialize() {
        inflate(context, R.layout.gambit_item_ads_st, this)
    }
}
