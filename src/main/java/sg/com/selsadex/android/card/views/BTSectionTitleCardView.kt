/*
 * Section title card variant that inflates its own layout and, after the parent's rendering, shows
 * or removes a divider line according to the card's style data.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData

class BTSectionTitleCardView : SectionTitleCardView {

    private val viewLineBreak: View
        get() = findViewById(R.id.viewLineBreak)


    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun inflateLayout() {
        val view: View = inflate(context, R.layout.gambit_card_section_title_bt, this)
        setView(view)
    }

    /**
     * The parent renders first, then the divider is shown, or set to GONE so that it also takes no
     * space.
     */
    override fun render(data: CardData) {
        super.render(data)

        if (data.styleData.localHasLineBreak) {
            viewLineBreak.visibility = View.VISIBLE
        } else {
            viewLineBreak.visibility = View.GONE
        }
    }

}
