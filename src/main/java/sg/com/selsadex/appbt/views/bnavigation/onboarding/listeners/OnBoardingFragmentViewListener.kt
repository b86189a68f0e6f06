/*
 * Default handler for onboarding view actions, implementing the OnViewListener methods that the
 * onboarding view callback invokes per button. Continuing stores the terms acceptance and then
 * navigates home. Notification choices go to the injected notification use case, and the terms and
 * privacy pages open through the activity launcher. Login and subscribe delegate to strategies set
 * after construction. The class is open so variants can replace single actions.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners

import androidx.navigation.fragment.findNavController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseAnalyticsManager
import sg.com.selsadex.appbt.utils.navigateSafe
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsNotificationUseCase
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.LoginStrategy
import sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies.SubscribeStrategy
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener
import sg.com.selsadex.appbt.views.onboarding.usecases.TncUseCase

open class OnBoardingFragmentViewListener(
    private val fragment: BaseFragment,
    private val useCase: TncUseCase,
    private val  activityLauncher: ActivityLauncher
) : OnViewListener,KoinComponent {

    /**
     * Both strategies start null. If no setter has run, login does nothing and subscribe only
     * sends its analytics event.
     */
    private var loginStrategy:LoginStrategy?=null
    private var subscribeStrategy:SubscribeStrategy?=null
    private val notificationUseCase:SettingsNotificationUseCase by inject()

    private val inAppPurchaseAnalytics: InAppPurchaseAnalyticsManager by inject()

    override fun continueClicked() {
        // Acceptance is stored before onboarding is left for home.
        useCase.acceptedTnc()
        fragment.findNavController().navigateSafe(R.id.action_navigation_home)
    }

    override fun notificationClicked(enable:Boolean) {
        notificationUseCase.enableNotification(enable)
    }

    override fun subscribeClicked() {
        subscribeStrategy?.execute(fragment)

        // Sent on every subscribe click, whether or not a strategy ran, tagged as coming from
        // onboarding with the free content category.
        inAppPurchaseAnalytics.sendSubscribeClickEvent(
            subscribeFrom = AnalyticManager.FROM.ON_BOARDING,
            contentCategory = AnalyticManager.ContentCategory.FREE
        )
    }

    override fun loginClicked() {
        loginStrategy?.execute(fragment)
    }

    override fun tncClicked() {
      activityLauncher.launchTnc(fragment.requireContext())
    }

    override fun privacyClicked() {
        activityLauncher.launchPrivacyPolicy(fragment.requireContext())
    }

    fun setLoginStrategy(strategy: LoginStrategy){
        this.loginStrategy=strategy
    }
    fun setSubscribeStrategy(strategy: SubscribeStrategy){
        this.subscribeStrategy=strategy
    }

}
