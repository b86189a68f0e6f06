/*
 * The onboarding's in-app billing subscribe strategy: it opens the product list from the
 * fragment's activity.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.impl.subscribe

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.REQUEST_CODE_ON_BOARDING_SUBSCRIBE
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.SubscribeStrategy

/** Opens the in-app purchase product list; its result (request code 200) continues the onboarding. */
class InAppBillingSubscribeStrategy : SubscribeStrategy, KoinComponent {
    /**
     * Resolved from Koin on first use.
     */
    private val activityLauncher: ActivityLauncher by inject()

    override fun execute(fragment: BaseFragment) {
        // The activity is the launcher, and REQUEST_CODE_ON_BOARDING_SUBSCRIBE is the code its
        // result comes back under. requireActivity throws if the fragment is not attached.
        activityLauncher.launchInAppPurchaseProductList(fragment.requireActivity(), REQUEST_CODE_ON_BOARDING_SUBSCRIBE)
    }
}
