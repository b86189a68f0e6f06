package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies

import sg.com.selsadex.appbt.base.BaseFragment

/** How the onboarding's subscribe button opens the purchase: in-app billing or the e-shop. */
interface SubscribeStrategy {
    fun execute(fragment: BaseFragment)
}
