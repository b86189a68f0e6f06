/*
 * Onboarding click handler that inherits every action but subscribing, which instead opens the
 * browser at the onboarding-tagged subscription URL.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners

import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.UtmType
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.onboarding.usecases.TncUseCase

class OnBoardingFragmentEshopViewListener(
    private val fragment: BaseFragment,
    useCase: TncUseCase,
    private val activityLauncher: ActivityLauncher
) : OnBoardingFragmentViewListener(fragment, useCase,activityLauncher) {

    /**
     * Does not call super, so the subscribe strategy and the subscribe-click analytics event are
     * both skipped.
     */
    override fun subscribeClicked() {
        activityLauncher.launchBrowser(fragment.requireContext(),Utils.subscriptionUrl(UtmType.ONBOARD))
    }
}
