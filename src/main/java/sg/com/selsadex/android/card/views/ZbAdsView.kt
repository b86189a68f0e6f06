/*
 * Inflates the ads layout into a card view at construction; only instances created in code get
 * default layout params and background.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

class ZbAdsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : BaseCardView(context, attributeSet, defStyleAttr) {

    /**
     * The init block has already inflated the layout by the time this body runs.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    init {
        View.inflate(context, R.layout.gambit_item_ads_zb, this)
    }
}
