/*
 * Turns a tap on a menu call-to-action ad into opening the in-app purchase product list and
 * logging a subscribe-click event tagged as coming from the menu CTA, in the free content
 * category.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseAnalyticsManager
import sg.com.selsadex.appbt.utils.REQUEST_CODE_MENU_SUBSCRIBE
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

class CTAMenuClickListener(
    private val fragment: BaseFragment,
    private val activityLauncher: ActivityLauncher,
    private val iapAnalyticManager: InAppPurchaseAnalyticsManager
) : CTAAdsClickListener {
    override fun onAdsClick(nativeCustomTemplateAd: NativeCustomTemplateAd, clickedItem: String) {
        // If the fragment has no activity, neither the launch nor the analytics event happens, so
        // the tap is dropped without notice.
        fragment.activity?.let {
            activityLauncher.launchInAppPurchaseProductList(it, REQUEST_CODE_MENU_SUBSCRIBE)
            iapAnalyticManager.sendSubscribeClickEvent(
                AnalyticManager.FROM.MENU_CTA,
                AnalyticManager.ContentCategory.FREE
            )
        }
    }
}
