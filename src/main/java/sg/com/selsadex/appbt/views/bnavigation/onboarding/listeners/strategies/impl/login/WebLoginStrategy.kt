/*
 * The onboarding's login strategy: it opens the login screen from the fragment's activity.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.impl.login

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.LoginStrategy

/** Signs in through the login module's web login, from the fragment's activity. */
class WebLoginStrategy : LoginStrategy, KoinComponent {
    /**
     * Resolved from Koin on first use.
     */
    private val activityLauncher: ActivityLauncher by inject()

    override fun execute(fragment: BaseFragment) {
        // requireActivity throws if the fragment is not attached. The ONBOARDING screen name is
        // passed along as the origin of the login.
        activityLauncher.launchLoginActivity(fragment.requireActivity(), AnalyticManager.ScreenName.ONBOARDING.value)
    }
}
