/*
 * Extends the base menu control with two remote-config-gated features: a rewards campaign section
 * and a native ad call-to-action. Koin's inject resolves each collaborator lazily, on first use.
 * setupCampaign attaches the campaign view to binding.campaignLayout, and loadCampaign requests
 * the section page content. updateCTA configures ctaMenuView through a builder chain that ends in
 * loadAd. Listener wiring and disposal reach both the base class and ctaMenuView.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.view.CampaignView
import org.koin.core.component.inject
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * Menu control implementation with CTA functionality
 */
open class BaseCTAMenuViewImpl : BaseMenuViewImpl() {
    private val loginManager: LoginManager by inject()
    private val customTargetKeyProvider: CustomTargetKeyProvider by inject()
    val ctaMenuView: CTAMenuView by inject()

    //Rewards Integration
    private val campaignView: CampaignView by inject()
    private val activityLauncher: ActivityLauncher by inject()
    private val remoteConfigProvider: RemoteConfigProvider by inject()

    init {
        // Touching campaignView here resolves it during construction rather than on first use.
        campaignView.customUserAgent = ProductConfig.seamlessLoginWebViewUserAgent
    }

    override fun setAdsClickListener(listener: CTAAdsClickListener) {
        // The base class handles the listener first, then the CTA view gets the same listener.
        super.setAdsClickListener(listener)
        ctaMenuView.setAdsClickListener(listener)
    }

    override fun dispose() {
        // The CTA ad view is destroyed before the base class runs its own cleanup.
        ctaMenuView.destroy()
        super.dispose()
    }

    override fun loadCampaign() {
        //Check if Rewards modules should load
        if (remoteConfigProvider.getBooleanValue("enable_gamification")) {
            campaignView.loadCampaign(CampaignPage.Section)
        }
    }

    override fun setupCampaign(context: Context, lifecycleOwner: LifecycleOwner) {
        //Check if Rewards modules should load
        if (remoteConfigProvider.getBooleanValue("enable_gamification")) {
            // The view and its JavaScript interface both get CampaignPage.Section, so they refer
            // to the same page.
            campaignView.setupView(
                lifecycleOwner = lifecycleOwner,
                container = binding.campaignLayout,
                webViewJavascriptInterface = RewardsWebViewJavascriptInterface(context, CampaignPage.Section),
                campaignPage = CampaignPage.Section
            )
        }
    }

    override fun updateCTA() {
        binding.root.apply {
            //Feature flag for CTA
            if (remoteConfigProvider.getBooleanValue("enable_cta_view")) {
                val subscriber = customTargetKeyProvider.subscriber
                // The targeting value comes from the login manager's user type, under the
                // provider's subscriber key.
                val subscriberTag = Utils.getSubscriberTag(
                    loginManager.getUserType()
                )
                // Tablets and phones use different ad unit paths.
                ctaMenuView.setAdUnitId(
                    adUnitId = if (Utils.isTablet()) {
                        "/5908/stapp_androidtablet/native_subscription"
                    } else {
                        "/5908/stapp_android/native_subscription"
                    }
                ).setAdTemplateId(
                    templateId = "11910057"
                )
                    .setAdContainer(
                        adContainer = binding.ctaLayout
                    )
                    .addCustomTargeting(
                        key = subscriber,
                        value = subscriberTag
                    ).loadAd()
            }
        }
    }
}
