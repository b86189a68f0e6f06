/*
 * Defines the contract for an onboarding screen: it is inflated into an activity, given listeners,
 * moved through tutorials, switched among five states and disposed.
 */
package sg.com.selsadex.appbt.views.onboarding

import android.os.Bundle
import android.view.View

import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.views.onboarding.listeners.OnNextListener
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener

interface OnBoardingView {

  sealed class State {
    object WELCOME: State()
    object NOTIFICATION: State()
    object Migration_Success: State()
    object Migration_Failure: State()
    object LOGIN: State()
  }

  /**
   * The view returned is nullable, so callers must handle inflation that yields nothing.
   */
  fun inflate(activity: BaseActivity, savedInstanceState: Bundle?): View?
  fun dispose()
  fun setListener(listener: OnViewListener)
  fun setOnNextListener(onNextListener: OnNextListener)
  fun nextTutorial()
  fun changeState(state: State)
}
