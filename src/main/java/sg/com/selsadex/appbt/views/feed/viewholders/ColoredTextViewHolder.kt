/*
 * Renders a colored text card and reports any tap on it as a root click at the holder's layout
 * position.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.ColoredTextView
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener

class ColoredTextViewHolder(
    view: ColoredTextView,
    private val clickListener: OnFeedAdapterClickListener? = null
) : BaseCardViewHolder(view), View.OnClickListener {

    val textView = view

    init {
        view.setOnClickListener(this)
    }

    override fun bind(data: CardData) {
        textView.render(data)
    }

    override fun onClick(v: View) {
        // The clicked view is not inspected, because only the root is registered.
        clickListener?.rootClicked(layoutPosition)
    }

}
