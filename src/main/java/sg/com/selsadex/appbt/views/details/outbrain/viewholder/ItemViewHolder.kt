/*
 * Holds an OutbrainCardView and forwards binding to its render, so all layout choices live in the
 * view. Clicks on the ad-choices icon report layoutPosition to adChoiceListener, clicks on the
 * card report it to listener, and a null listener drops the click.
 */
package sg.com.selsadex.appbt.views.details.outbrain.viewholder

import android.view.View
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainClickListener
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRecommended

class ItemViewHolder(
    private val view: OutbrainCardView,
    val listener: OutbrainClickListener?,
    private val adChoiceListener: AdChoiceClickListener?,
) : OutbrainBaseViewHolder(view), View.OnClickListener {
    init {
        view.setOnClickListener(this)
        view.adChoicesImg.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == view.adChoicesImg) {
            adChoiceListener?.onAdChoiceClick(layoutPosition)
        } else {
            listener?.onOutbrainFeedClick(layoutPosition)
        }
    }

    override fun bind(recommendation: OutbrainRecommended) {
        view.render(recommendation)
    }
}
