/*
 * Maps each OnBoardingAction from the view model onto the onboarding view. Migration, welcome,
 * notification, login and loading actions each switch the view to the matching State.
 * USER_LOGGED_IN leaves onboarding by navigating to the home destination through the fragment's
 * NavController. Any other action is ignored.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.navigateSafe
import sg.com.selsadex.appbt.views.onboarding.OnBoardingAction

@StabilityInferred(parameters = 0)
class OnBoardingFragmentObserver(private val view: OnBoardingFragmentView, private val onBoardingFragment: OnBoardingFragment) : Observer<OnBoardingAction>{
    override fun onChanged(action: OnBoardingAction) {
        when(action) {
            is OnBoardingAction.MIGRATION_SUCCESS -> view.changeState(OnBoardingFragmentView.State.Migration_Success)
            is OnBoardingAction.MIGRATION_FAIL -> view.changeState(OnBoardingFragmentView.State.Migration_Failure)
            is OnBoardingAction.WELCOME -> view.changeState(OnBoardingFragmentView.State.WELCOME)
            is OnBoardingAction.NOTIFICATION -> view.changeState(OnBoardingFragmentView.State.NOTIFICATION)
            is OnBoardingAction.LOGIN -> view.changeState(OnBoardingFragmentView.State.LOGIN)
            is OnBoardingAction.LOADING -> view.changeState(OnBoardingFragmentView.State.LOADING)
            is OnBoardingAction.USER_LOGGED_IN -> {
                // The fragment reference is needed only here, so that its NavController can be
                // found.
                val navController = onBoardingFragment.findNavController()
                navController.navigateSafe(R.id.action_navigation_home)
            }
            else -> {}
        }
    }
}
