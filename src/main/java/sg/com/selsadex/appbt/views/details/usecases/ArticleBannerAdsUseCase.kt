/*
 * Builds the banner ad view shown on an article detail screen. It reads a prebid ad config from
 * remote config under a fixed key, then configures a new BannerAdsView through a chain of setters:
 * ad unit, sizes, custom targeting pairs, preview and test ids, and Welredor targeting. Targeting
 * keys come from the caller's CustomTargetKeyProvider. The values come from the article, the login
 * state and services that Koin injects.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.content.Context
import com.welredor.android.Welredor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.Lotame
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.deeplink.DeepLinkParam
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.moduleads.BannerAdsView

class ArticleBannerAdsUseCase(private val loginManager: LoginManager) :
    KoinComponent {

    /**
     * These three are resolved lazily by Koin on first access, so their definitions must be
     * registered before generate is first called.
     */
    private val remoteConfigProvider by inject<RemoteConfigProvider>()
    private val lotame by inject<Lotame>()
    private val welredor by inject<Welredor>()

    fun generate(context: Context,
                 detail: ArticleDetail,
                 targetKeyProvider: CustomTargetKeyProvider
    ): BannerAdsView {
        // The "prebid_catfish_ads" key chooses which remote config entry supplies the ad unit,
        // placement and sizes.
        val prebidAdsConfig =
            remoteConfigProvider.getPrebidAdsConfig(context, "prebid_catfish_ads")
        // Each setter returns the view, so the calls chain into a single expression whose result
        // is returned.
        return BannerAdsView(context)
            .setAdUnitId(prebidAdsConfig.adUnitId, prebidAdsConfig.placementId)
            .setSizes(prebidAdsConfig.sizes)
            .setCustomTargeting(targetKeyProvider.page,"article")
            .setCustomTargeting(targetKeyProvider.tags, Utils.getTags(detail.keywords))
            .setCustomTargeting(
                targetKeyProvider.channels,
                detail.sentiment.keywords
            )
            .setCustomTargeting(
                targetKeyProvider.articleId,
                "[^0-9]".toRegex().replace(detail.documentId, "")
            )
            .setCustomTargeting(targetKeyProvider.contentUrl, detail.url)
            .setCustomTargeting(targetKeyProvider.dfpCcId, lotame.getLotameId())
            .setCustomTargeting(
                targetKeyProvider.paywallHit,
                Utils.getPaywallHitValue(loginManager, detail)
            )
            .setCustomTargeting(
                targetKeyProvider.subscriber,
                Utils.getSubscriberTag(loginManager.getUserType())
            )
            .setDfpPreview(DeepLinkParam.dfpPreview, "new_st_app", BuildConfigProvider.isBeta())
            .setAdid(DeepLinkParam.testAdid)
            .setPlid(DeepLinkParam.testPlid)
            .setWelredorTargeting(welredor)
    }
}
