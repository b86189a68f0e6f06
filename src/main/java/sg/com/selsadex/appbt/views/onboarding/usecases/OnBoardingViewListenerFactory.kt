/*
 * Builds the onboarding view listener and gives it a subscribe strategy and a login strategy
 * before returning it. Each create call checks again at runtime whether to subscribe through
 * in-app billing or through the e-shop path. Login always uses the web strategy.
 */
package sg.com.selsadex.appbt.views.onboarding.usecases

import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.OnBoardingFragmentViewListener
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.impl.login.WebLoginStrategy
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.impl.subscribe.EshopSubscribeStrategy
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.impl.subscribe.InAppBillingSubscribeStrategy
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener

class OnBoardingViewListenerFactory(
    private val tncUseCase: TncUseCase,
    private val fragment: BaseFragment,
    private val launcher: ActivityLauncher,
    private val remoteConfigProvider: RemoteConfigProvider
) {

    fun create(): OnViewListener {
        val onBoardingFragmentViewListener = OnBoardingFragmentViewListener(fragment, tncUseCase, launcher)
        // In-app billing is chosen only when both checks pass. If Play services are missing, or
        // the remote config check returns false, the e-shop strategy is set instead.
        if (Utils.isGooglePlayServicesAvailable && BillingUtils.isIABEnable(remoteConfigProvider)){
            onBoardingFragmentViewListener.setSubscribeStrategy(InAppBillingSubscribeStrategy())
        } else {
            onBoardingFragmentViewListener.setSubscribeStrategy(EshopSubscribeStrategy())
        }
        onBoardingFragmentViewListener.setLoginStrategy(WebLoginStrategy())
        return onBoardingFragmentViewListener
    }
}
