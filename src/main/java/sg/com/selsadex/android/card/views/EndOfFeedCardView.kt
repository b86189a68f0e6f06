/*
 * Shows the fixed end-of-feed layout and binds no data. Every constructor path ends in the
 * inflation below, and only the code-built path also applies the default layout params and
 * background.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

/**
 * A card view shown at the end of the feed.
 */
internal class EndOfFeedCardView : BaseCardView {

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context,
        attributeSet,
        defaultStyle
    ) {
        View.inflate(context, R.layout.gambit_card_end_of_articles, this)
    }

}
