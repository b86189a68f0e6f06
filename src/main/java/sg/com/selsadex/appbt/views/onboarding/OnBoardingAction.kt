/*
 * Lists the onboarding screens and outcomes a view model can publish, as singleton objects of one
 * sealed class.
 */
package sg.com.selsadex.appbt.views.onboarding

sealed class OnBoardingAction {
  object WELCOME: OnBoardingAction()
  object NOTIFICATION: OnBoardingAction()
  object MIGRATION_SUCCESS: OnBoardingAction()
  object MIGRATION_FAIL: OnBoardingAction()
  object LOGIN: OnBoardingAction()
  object LOADING: OnBoardingAction()
  object USER_LOGGED_IN: OnBoardingAction()
}
