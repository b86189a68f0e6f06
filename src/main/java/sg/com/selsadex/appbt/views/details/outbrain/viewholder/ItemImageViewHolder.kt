/*
 * Binds one Outbrain recommendation into a PlainImageCardView and routes its clicks out by
 * position. bind hides the card's category, premium, bookmark, arrow and share parts. It then
 * shows either the source with an optional disclosure icon for paid items, or the date for unpaid
 * ones. One click handler serves the card, the share view and the ad-choices icon: the icon goes
 * to adChoiceListener and anything else goes to listener, each given layoutPosition.
 */
package sg.com.selsadex.appbt.views.details.outbrain.viewholder

import android.view.View
import com.fentario.OBSDK.Entities.OBRecommendation
import sg.com.selsadex.android.card.views.PlainImageCardView
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainClickListener
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRecommended

class ItemImageViewHolder(
    private val view: PlainImageCardView,
    private val listener: OutbrainClickListener?,
    private val adChoiceListener: AdChoiceClickListener?,
) : OutbrainBaseViewHolder(view), View.OnClickListener {
    init {
        view.setOnClickListener(this)
        view.shareView.setOnClickListener(this)
        view.adChoicesImg.setOnClickListener(this)
    }

    override fun bind(recommendation: OutbrainRecommended) {
        view.titleView.text = recommendation.title
        // Fixes the title at five lines, so titles of any length take the same height.
        view.titleView.setLines(5)

        view.imageView.render(recommendation.imageUrl)

        view.categoryView.visibility = View.GONE
        view.premiumLabelView.visibility = View.GONE
        view.bookmarkView.visibility = View.GONE
        view.rightArrow.visibility = View.GONE
        view.shareView.visibility = View.GONE

        // Both branches set description and date visibility, because a recycled holder keeps
        // whatever the previous bind left.
        if (recommendation.isPaid) {
            view.descriptionView.visibility = View.VISIBLE
            view.dateView.visibility = View.GONE

            view.descriptionView.text = recommendation.source
            val adChoicesImg = view.adChoicesImg
            val outBrainRecommended: OBRecommendation? = recommendation.outBrainRecommended
            // Without an Outbrain recommendation the icon's visibility is left unchanged
            if (outBrainRecommended != null) {
                if (outBrainRecommended.shouldDisplayDisclosureIcon()) {
                    adChoicesImg.visibility = View.VISIBLE
                    adChoicesImg.render(recommendation.disClosureIconUrl)
                } else {
                    adChoicesImg.visibility = View.GONE
                }
            }
        } else {
            view.dateView.visibility = View.VISIBLE
            view.descriptionView.visibility = View.GONE
            view.adChoicesImg.visibility = View.GONE
            view.dateView.text = recommendation.date
        }
    }

    override fun onClick(v: View) {
        // Compared by reference, so the share view and the card itself both fall to the else
        // branch. A null listener makes the click a no-op.
        if (v == view.adChoicesImg) {
            adChoiceListener?.onAdChoiceClick(layoutPosition)
        } else {
            listener?.onOutbrainFeedClick(layoutPosition)
        }
    }
}
