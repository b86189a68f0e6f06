/*
 * Inflates gambit_card_colored_text and, after the base card renders, puts the card's title into
 * txtTitle.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * A text-only card: the title in the card's text colour.
 */
class ColoredTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.gambit_card_colored_text, this)
        applyDefaultLayoutParam()
    }

    val titleView: GambitTextView
        get() = findViewById(R.id.txtTitle)

    override fun render(data: CardData) {
        super.render(data)
        titleView.text = data.title
        // The colour is applied only when Utils.isValidColor accepts the string, since
        // Color.parseColor throws on a string it cannot parse; otherwise the text colour already
        // on the view stays.
        data.textColor.takeIf { Utils.isValidColor(it) }?.let {
            titleView.setTextColor(android.graphics.Color.parseColor(it))
        }
    }
}
