/*
 * Builds and starts one banner ad for each ad slot in an article detail view, and keeps each
 * running ad so it can be released later. loadAd configures a BannerAdsView with targeting taken
 * from the article, the login state, Lotame and Welredor, starts it, and stores it under the
 * slot's element id. When the ad arrives, its view is inflated into the slot container with
 * vertical margins and the computed slot height is posted to the supplied LiveData. The loaded
 * listener is notified on both success and failure. destroyAd takes the stored view out of the map
 * and destroys it.
 */
package sg.com.selsadex.appbt.views.details.listeners

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.welredor.android.Welredor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.Lotame
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.deeplink.DeepLinkParam
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.moduleads.BannerAdsView
import sg.com.selsadex.moduleads.interfaces.OnAdsListener
import sg.com.selsadex.webviewads.AdsLoadedListener
import sg.com.selsadex.webviewads.model.ArticleDetailAdItem
import timber.log.Timber

/**
 * Open so other ad callbacks can extend it; the article and login state used for targeting come
 * from these constructor arguments.
 */
open class NativeAdsModuleCallback(
    private val loginManager: LoginManager,
    private val detail: ArticleDetail
) : CustomNativeAdsCallback, KoinComponent {

    /**
     * Koin resolves these lazily on first access, which happens inside loadAd.
     */
    private val targetKeyProvider: CustomTargetKeyProvider by inject()
    private val lotame: Lotame by inject()
    private val welredor: Welredor by inject()

    /**
     * Running ads keyed by ArticleDetailAdItem.elementId; loadAd adds an entry after begin() and
     * destroyAd removes one entry at a time.
     */
    private val adViews: MutableMap<String, BannerAdsView> = mutableMapOf()

    override fun loadAd(
        adItem: ArticleDetailAdItem,
        adContainer: RelativeLayout,
        heightLiveData: MutableLiveData<Int>,
        adsLoadedListener: AdsLoadedListener
    ) {
        adContainer.context.run {
            // Computed once per ad request from the current login state, so a later login change
            // does not alter an ad that was already requested.
            val paywallHit = Utils.getPaywallHitValue(loginManager, detail)
            val adView = BannerAdsView(this)
                    .setAdUnitId(adItem.adsUnitId, adItem.adsPlacementId)
                    .setSizes(Utils.getAdsSizesList(adItem.adsSizes))
                    .setCustomTargeting(targetKeyProvider.page, "article")
                    .setCustomTargeting(targetKeyProvider.tags, Utils.getTags(detail.keywords))
                    .setCustomTargeting(targetKeyProvider.channels, detail.sentiment.keywords)
                    .setCustomTargeting(
                        targetKeyProvider.articleId,
                        detail.documentId.replace("[^0-9]".toRegex(), "")
                    )
                    .setCustomTargeting(targetKeyProvider.contentUrl, detail.url)
                    .setCustomTargeting(targetKeyProvider.dfpCcId, lotame.getLotameId())
                    .setCustomTargeting(targetKeyProvider.paywallHit, paywallHit)
                    .setCustomTargeting(
                        targetKeyProvider.subscriber,
                        Utils.getSubscriberTag(loginManager.getUserType())
                    )
                    .setDfpPreview(
                        DeepLinkParam.dfpPreview,
                        "new_st_app",
                        BuildConfigProvider.isBeta()
                    )
                    .setAdid(DeepLinkParam.testAdid)
                    .setPlid(DeepLinkParam.testPlid)
                    .setWelredorTargeting(welredor)
                    .setOnAdsListener(object : OnAdsListener {
                        override fun onAdLoaded(publisherAdView: AdManagerAdView) {
                            // Signalled before any view work, and also from onAdFailedToLoad, so
                            // the caller hears back whether or not an ad shows.
                            adsLoadedListener.onAdsLoadedFinished()

                            // Inflated with the container as parent but not attached, so the root
                            // gets the container's layout params before it is added below.
                            val adLayout = LayoutInflater.from(this@run)
                                .inflate(R.layout.item_ads_detail, adContainer, false)
                            adLayout.findViewById<RelativeLayout>(R.id.adsLayout)
                                .addView(publisherAdView)
                            adContainer.addView(adLayout)

                            // Add vertical spacing around the ad
                            val margins = resources.getDimensionPixelSize(R.dimen.spacing_16dp)
                            // Copies the existing params into RelativeLayout params so the margins
                            // take effect; the same margins are read back for the height sum
                            // below.
                            publisherAdView.layoutParams =
                                RelativeLayout.LayoutParams(publisherAdView.layoutParams)
                                    .apply {
                                        topMargin = margins
                                        bottomMargin = margins
                                    }

                            adContainer.gravity = Gravity.CENTER

                            // Without an ad size, no height is posted, so heightLiveData keeps
                            // whatever value it already had.
                            publisherAdView.adSize?.run {
                                val adHeight = getHeightInPixels(adContainer.context)
                                val adWidth = getWidthInPixels(adContainer.context)
                                CustomNativeAdsCallback.calculateScale(
                                    adHeight,
                                    adWidth,
                                    publisherAdView.marginStart,
                                    publisherAdView.marginEnd,
                                    adContainer.measuredWidth
                                )
                                val spacing = resources.getDimensionPixelSize(R.dimen.article_detail_ads_spacing)
                                // Top part of the slot is the ad's top margin plus extra spacing.
                                // For example, a 16dp margin at density 2 is 32 px, and with 20 px
                                // of spacing the base is 52 px. The cast falls back to 0 if the
                                // params are not margin params.
                                val baseHeight =
                                    ((publisherAdView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                        spacing
                                // The bottom margin plus the same spacing is passed as the lower
                                // part, together with a scale of 1.0 and the screen density.
                                heightLiveData.value = CustomNativeAdsCallback.calculateHeight(
                                    adHeight,
                                    baseHeight,
                                    ((publisherAdView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                        spacing,
                                    1.0f,
                                    adContainer.resources.displayMetrics.density
                                )
                            } ?: run {
                                Timber.e("NativeAdsModuleCallback :: onAdLoaded :: publisherAdView.adSize found null, not calculating ad height")
                            }
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            adsLoadedListener.onAdsLoadedFinished()
                        }
                    })
            // Starts the request; the listener above runs later, when the ad finishes loading or
            // fails.
            adView.begin()
            // Stored by element id so destroyAd can find and release this view.
            adViews[adItem.elementId] = adView
        }
    }

    /**
     * Removes and destroys the [BannerAdsView] loaded for [elementId], if any.
     */
    override fun destroyAd(elementId: String) {
        adViews.remove(elementId)?.destroy()
    }
}
