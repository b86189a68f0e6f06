/*
 * Turns each published onboarding action into a screen state on the wrapped view.
 */
package sg.com.selsadex.appbt.views.onboarding

import androidx.lifecycle.Observer

class OnBoardingObserver(private val view: OnBoardingView): Observer<OnBoardingAction> {
  override fun onChanged(action: OnBoardingAction) {
    // LOADING and USER_LOGGED_IN have no matching state, so they fall to the else branch and the
    // view keeps its current state.
    when(action) {
      is OnBoardingAction.MIGRATION_SUCCESS -> view.changeState(OnBoardingView.State.Migration_Success)
      is OnBoardingAction.MIGRATION_FAIL -> view.changeState(OnBoardingView.State.Migration_Failure)
      is OnBoardingAction.WELCOME -> view.changeState(OnBoardingView.State.WELCOME)
      is OnBoardingAction.NOTIFICATION -> view.changeState(OnBoardingView.State.NOTIFICATION)
      is OnBoardingAction.LOGIN -> view.changeState(OnBoardingView.State.LOGIN)
      else -> Unit
    }
  }
}
