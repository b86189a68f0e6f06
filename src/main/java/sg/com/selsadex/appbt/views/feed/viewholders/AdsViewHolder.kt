/*
 * A feed ad row that hands each banner it builds the adsContainerLayout container and always
 * requests ads on bind.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import androidx.constraintlayout.widget.ConstraintLayout
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnAdsListener
import sg.com.selsadex.moduleads.BannerAdsView

open class AdsViewHolder (
    val view: BaseCardView,
    page: String,
    onAdsListener: OnAdsListener? = null
) : BaseAdsViewHolder(view, page, onAdsListener) {
    /**
     * This is null when the inflated card has no adsContainerLayout.
     */
    private val adsContainer: ConstraintLayout? = view.findViewById(R.id.adsContainerLayout)

    override fun createBannerAdsView(cardData: CardData): BannerAdsView {
        // The base class builds the fully targeted banner, and this step only adds the container
        // and places it into adsLayout.
        return super.createBannerAdsView(cardData).also { it.setContainer(adsContainer).into(adsLayout) }
    }

    /**
     * The argument is ignored and true is always stored, so every bind fires an ad request.
     */
    override fun setRequestAdsOnBind(requestAdsOnBind: Boolean): BaseAdsViewHolder {
        return super.setRequestAdsOnBind(true)
    }
}
