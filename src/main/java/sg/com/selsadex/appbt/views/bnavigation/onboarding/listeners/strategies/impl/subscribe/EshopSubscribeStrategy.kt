/*
 * The onboarding's e-shop subscribe strategy: it opens the subscription URL in a browser.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.impl.subscribe

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.UtmType
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.SubscribeStrategy

/** Opens the e-shop's subscription page in the browser. */
class EshopSubscribeStrategy : SubscribeStrategy, KoinComponent {
    /**
     * Resolved from Koin on first use.
     */
    private val activityLauncher: ActivityLauncher by inject()

    override fun execute(fragment: BaseFragment) {
        // requireContext throws if the fragment is detached. UtmType.ONBOARD marks the URL as
        // coming from the onboarding.
        activityLauncher.launchBrowser(fragment.requireContext(), Utils.subscriptionUrl(UtmType.ONBOARD))
    }
}
