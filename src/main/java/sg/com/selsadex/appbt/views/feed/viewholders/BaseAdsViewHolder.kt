/*
 * The base for feed ad rows. bind builds a BannerAdsView from the first CardData, hands it to the
 * listener and, only if the flag is set, starts the request. Targeting comes from lazily injected
 * Koin services, which are first resolved when createBannerAdsView runs. Subclasses can extend the
 * banner setup or force the request flag.
 */
package sg.com.selsadex.appbt.views.feed.viewholders

import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import sg.com.selsadex.appbt.R
import com.welredor.android.Welredor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider
import sg.com.selsadex.appbt.domains.listeners.OnAdsListener
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.deeplink.DeepLinkParam
import sg.com.selsadex.appbt.views.feed.viewholders.visitors.ViewHolderVisitor
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.moduleads.BannerAdsView
import timber.log.Timber

abstract class BaseAdsViewHolder(
    private val view: View,
    private val page: String,
    private val adsListener: OnAdsListener? = null
) : BaseViewHolder(view), KoinComponent {
    /**
     * The declared type is non-null, so construction fails if the view has no adsLayout.
     */
    val adsLayout: RelativeLayout = view.findViewById(R.id.adsLayout)
    var adsView: BannerAdsView? = null
    /**
     * The default is false, so the base bind only builds the banner until a caller or subclass
     * sets this.
     */
    private var requestAdsOnBind = false

    private val targetKeyProvider: CustomTargetKeyProvider by inject()
    private val loginManager: LoginManager by inject()
    private val welredor: Welredor by inject()

    @CallSuper
    override fun bind(list: List<CardData>) {
        // An empty list throws here. Each bind replaces the previous banner reference.
        adsView = createBannerAdsView(list[0])
        // The listener receives the new banner through onDestroyBanner before any request is made.
        adsView?.let { adsListener?.onDestroyBanner(it) }
        if (requestAdsOnBind) {
            fireAdRequest()
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    open fun setRequestAdsOnBind(requestAdsOnBind: Boolean): BaseAdsViewHolder {
        this.requestAdsOnBind = requestAdsOnBind
        return this
    }

    /**
     * Adds four targeting pairs: card tags, the page name, a subscriber tag derived from the login
     * user type, and the card URL. Preview and test parameters from DeepLinkParam are then added,
     * with the beta flag passed to setDfpPreview.
     */
    open fun createBannerAdsView(cardData: CardData): BannerAdsView {
        return BannerAdsView(view.context)
            .setAdUnitId(cardData.adUnitId, cardData.adPlacementId)
            .setSizes(cardData.sizes)
            .setCustomTargeting(targetKeyProvider.tags, cardData.tags)
            .setCustomTargeting(targetKeyProvider.page, this.page)
            .setCustomTargeting(
                targetKeyProvider.subscriber,
                Utils.getSubscriberTag(loginManager.getUserType())
            )
            .setCustomTargeting(targetKeyProvider.contentUrl, cardData.url)
            // Test ad targeting
            .setDfpPreview(DeepLinkParam.dfpPreview, "new_st_app", BuildConfigProvider.isBeta())
            .setAdid(DeepLinkParam.testAdid)
            .setPlid(DeepLinkParam.testPlid)
            .setWelredorTargeting(welredor)
    }

    open fun fireAdRequest() {
        // Does nothing before the first bind, while adsView is null, but the log line still runs.
        adsView?.begin()
        Timber.d("Ads: fire ads request: ${adsView?.getAdUnitId()}")
    }

    override fun accept(v: ViewHolderVisitor) {
        // Double dispatch, so the visitor's overload for this holder type handles it.
        v.visit(this)
    }

    fun bindAds(ads: BannerAdsView) {
        // Attaches an externally supplied banner to this row's layout without changing adsView.
        ads.setAdsView(this.adsLayout)
    }
}
