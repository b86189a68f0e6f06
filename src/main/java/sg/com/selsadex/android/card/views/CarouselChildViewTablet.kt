package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

/**
 * The discover card as a carousel page on tablets (gambit_card_carousel_child_view_tablet).
 */
internal class CarouselChildViewTablet(context: Context) : DiscoverCardView(context) {
    override fun initialize(attributes: AttributeSet?) {
        View.inflate(context, R.layout.gambit_card_carousel_child_view_tablet, this)
    }
}
