package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners.strategies

import sg.com.selsadex.appbt.base.BaseFragment

/** How the onboarding's login button signs the user in. */
interface LoginStrategy {
    fun execute(fragment: BaseFragment)
}
