/*
 * Drives the onboarding flow. A step counter picks the welcome screen, the notification screen or
 * a login or migration outcome, and posts it as an action to LiveData that the fragment observes.
 * The init block advances to step 1, so WELCOME is posted as soon as the model is built. A remote
 * config fetch posts LOADING, retries one failure, then publishes its boolean result and
 * re-resolves the current step.
 */
package sg.com.selsadex.appbt.views.onboarding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigManager
import sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingFragmentObserver
import sg.com.selsadex.appbt.views.login.GoogleLoginRepo
import sg.com.selsadex.appbt.views.onboarding.usecases.TncUseCase
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.login.LoginType

class OnBoardingViewModel(
  private val loginManager: LoginManager,
  private val googleLoginRepo: GoogleLoginRepo,
  private val remoteConfigManager: RemoteConfigManager
) :
  ViewModel(),
  KoinComponent {

  /**
   * Only ever incremented. Steps 1 and 2 show the tutorial screens, and any higher value goes to
   * the login branch.
   */
  private var tutorialStep = 0
  /**
   * Records whether the single allowed retry has been used for the current fetch.
   */
  private var retryCount = 0

  private val onBoardingActionLiveData = MutableLiveData<OnBoardingAction>()
  private val fetchActivateResultLiveData = MutableLiveData<Boolean>()

  private val welcomeStep = 1
  private val notificationStep = 2

  private val tncUseCase: TncUseCase by inject()

  init {
    nextTutorial()
  }

  fun resolveOnBoardingAction() {
    when(tutorialStep) {
      welcomeStep -> {
        onBoardingActionLiveData.value = OnBoardingAction.WELCOME
      }
      notificationStep -> {
        onBoardingActionLiveData.value = OnBoardingAction.NOTIFICATION
      }
      else -> {
        // Reached from step 3 onward, that is, on the third nextTutorial call counting the one in
        // init.
        if(loginManager.importLoginPerformed()) {
          if (loginManager.userSession.getRequestData().loginType == LoginType.GOOGLE.name) {
            // MIGRATION_SUCCESS is posted right after this call, without this method checking
            // whether silent authentication succeeded.
            googleLoginRepo.silentAuthWithGoogle()
            onBoardingActionLiveData.value = OnBoardingAction.MIGRATION_SUCCESS
          } else if(loginManager.isUserLoggedIn()) {
            onBoardingActionLiveData.value = OnBoardingAction.MIGRATION_SUCCESS
          } else {
            onBoardingActionLiveData.value = OnBoardingAction.MIGRATION_FAIL
          }
        } else {
          onBoardingActionLiveData.value = OnBoardingAction.LOGIN
        }
      }
    }
  }

  fun fetchAndActivateRemoteConfig() {
    onBoardingActionLiveData.value = OnBoardingAction.LOADING
    remoteConfigManager.fetchRemoteConfigWithCallback {
      // A failed fetch is retried once before the result is published
      if(!it && retryCount == 0) {
        retryCount++
        fetchAndActivateRemoteConfig()
      } else {
        // Resetting the count gives a later fetch its own retry.
        retryCount = 0
        fetchActivateResultLiveData.value = it

        if (tutorialStep == 0) {
          onBoardingActionLiveData.value = OnBoardingAction.WELCOME
        } else {
          // Re-posts the current step's action, which replaces the LOADING posted earlier.
          resolveOnBoardingAction()
        }
      }
    }
  }

  fun fragmentResumed() {
    if(loginManager.isUserLoggedIn()) {
      // Every resume with a logged-in user records acceptance again. Without a logged-in user,
      // nothing is posted.
      tncUseCase.acceptedTnc()
      onBoardingActionLiveData.value = OnBoardingAction.USER_LOGGED_IN
    }
  }

  fun nextTutorial() {
    // The step is raised before it is resolved, so the first call, from init, lands on
    // welcomeStep.
    tutorialStep++
    resolveOnBoardingAction()
  }

  fun observeFetchActivateResultLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
    fetchActivateResultLiveData.observe(lifecycleOwner, observer)
  }

  fun observeOnBoardingActionLiveData(lifecycleOwner: LifecycleOwner, observer: OnBoardingFragmentObserver) {
    onBoardingActionLiveData.observe(lifecycleOwner, observer)
  }
}
