/*
 * Sets out how a notification settings view is created, wired to back navigation and item
 * callbacks, and updated through State values. State carries either the full topic list with the
 * user's selections, or only a paused or enabled flag. CustomPushListAction bundles both lists
 * with an enabled flag for observers of the view model.
 */
package sg.com.selsadex.appbt.views.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import sg.com.selsadex.appbt.base.BaseView

interface NotificationView : BaseView {
    fun setNavigationListener(onBackPressedCallback: OnBackPressedCallback)
    fun setNotificationListener(notificationsItemListener: NotificationsItemListener)
    fun changeState(state: State)
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    sealed class State {
        // pushList holds all topics, and userPreferencesList holds the topics the user has chosen.
        data class SubscriptionSuccess(
            val pushList: List<String>,
            val userPreferencesList: List<String>
        ) : State()
        object SubscriptionPaused : State()
        object SubscriptionEnabled : State()
    }

    sealed class CustomPushListAction {
        class SetSubscriptionTopics(
            val pushList: List<String>,
            val userPreferencesList: List<String>,
            val isEnabled: Boolean
        ) : CustomPushListAction()
    }
}
