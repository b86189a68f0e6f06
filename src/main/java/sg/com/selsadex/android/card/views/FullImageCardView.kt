package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R

/**
 * An image card whose image fills the card behind the texts (gambit_card_full_image).
 */
open class FullImageCardView(context: Context) : PlainImageCardView(context) {

    override fun getLayout(): Int = R.layout.gambit_card_full_image

    val backgroundView: View
        get() = findViewById(R.id.backgroundView)
}
