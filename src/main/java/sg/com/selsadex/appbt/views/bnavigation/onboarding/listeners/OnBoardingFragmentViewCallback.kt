/*
 * Routes clicks on the onboarding view's buttons by view id. Most clicks are forwarded to an
 * OnViewListener, and the welcome button only advances the tutorial. Each of the two notification
 * choices records an analytics event, forwards the choice, then advances the tutorial. Clicks
 * reach a listener only after setListener has been called.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding.listeners

import android.view.View
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingFragmentView
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener

class OnBoardingFragmentViewCallback(
    private val rootView:OnBoardingFragmentView
) : View.OnClickListener, KoinComponent {

    /**
     * Stays null until setListener is called, so earlier clicks only log analytics and advance the
     * tutorial.
     */
    private var listener:OnViewListener?=null

    private val analyticManager:OnBoardingAnalyticManager by inject()

    override fun onClick(view: View) {
        when(view.id){
            R.id.continueClick->listener?.continueClicked()
            R.id.subscribeClick->listener?.subscribeClicked()
            R.id.loginClick->listener?.loginClicked()
            R.id.welcomeClick-> rootView.nextTutorial()
            // Skip means declining notifications: the same three steps as notiClick, with false.
            R.id.skipClick->{
                analyticManager.sendPushNotificationOption(false)
                listener?.notificationClicked(false)
                rootView.nextTutorial()
            }
            R.id.tncClick-> listener?.tncClicked()
            R.id.privacyClick->listener?.privacyClicked()
            R.id.notiClick-> {
                analyticManager.sendPushNotificationOption(true)
                listener?.notificationClicked(true)
                rootView.nextTutorial()
            }
        }
    }

    fun setListener(listener : OnViewListener){
        this.listener=listener
    }
}
