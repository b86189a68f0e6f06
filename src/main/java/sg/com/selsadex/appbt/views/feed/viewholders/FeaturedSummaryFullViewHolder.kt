/*
 * Extends the full-image holder so that a summary card first gets the base rendering and then a
 * category style chosen by whether the card data carries a background colour string. An empty
 * string gives the default category colours and an arrow shown or hidden by displayCategory. A
 * non-empty string is parsed as the background and gets light text, no arrow and lifestyle
 * padding.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.FeaturedSummaryFullCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

open class FeaturedSummaryFullViewHolder(
    private val cardView: FeaturedSummaryFullCardView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : FullImageViewHolder(cardView, clickListener) {

    val view: FeaturedSummaryFullCardView
        get() = cardView

    override fun bind(data: CardData) {
        // This runs first so the choices below win. The base bind always sets the arrow to GONE,
        // and the empty-colour branch then replaces that.
        super.bind(data)

        val colour = data.styleData.categoryBackgroundColor

        if (colour.isEmpty()) {
            view.categoryView.setTextColor(
                ContextCompat.getColor(
                view.context, R.color.gambit_text_category
            ))
            view.categoryView.setBackgroundResource(R.color.gambit_section_bg)
            if (data.displayCategory) {
                cardView.rightArrow.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the arrow's space, so the layout stays the same whether or not
                // the category is displayed.
                cardView.rightArrow.visibility = View.INVISIBLE
            }
        } else {
            cardView.categoryView.setBackgroundColor(Color.parseColor(colour))
            cardView.categoryView.setTextColor(
                ContextCompat.getColor(
                    view.context, R.color.gambit_text_primary_light
            ))

            cardView.rightArrow.visibility = View.GONE

            val resources = cardView.resources
            val paddingRight: Int
            val paddingTop: Int
            val paddingBottom: Int
            val paddingLeft: Int
            paddingLeft =
                resources.getDimensionPixelOffset(R.dimen.gambit_lifestyle_padding_start)
            paddingTop =
                resources.getDimensionPixelOffset(R.dimen.gambit_lifestyle_padding_top)
            paddingRight = resources.getDimensionPixelOffset(R.dimen.gambit_lifestyle_padding_end)
            paddingBottom =
                resources.getDimensionPixelOffset(R.dimen.gambit_lifestyle_padding_bottom)
            cardView.categoryView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }
}
