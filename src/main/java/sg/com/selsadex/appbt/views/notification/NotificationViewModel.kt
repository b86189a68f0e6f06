/*
 * Keeps the notification settings state for the screen and publishes it as SetSubscriptionTopics
 * through LiveData. On creation it calls getUserSubscriptionTopics on the manager and then
 * publishes the provider's current lists and enabled flag. A topic toggle goes to the manager and
 * publishes again. Pausing updates the provider and the manager without publishing.
 */
package sg.com.selsadex.appbt.views.notification

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionManager
import sg.com.selsadex.appbt.views.notification.NotificationView.CustomPushListAction
import sg.com.selsadex.appbt.views.notification.NotificationView.CustomPushListAction.SetSubscriptionTopics
import sg.com.selsadex.appbt.views.webView.WebViewAnalyticManager

class NotificationViewModel(
    private val subscriptionManager: SubscriptionManager,
    private val subscriptionDataProvider: SubscriptionDataProvider,
    private val webViewAnalyticManager: WebViewAnalyticManager
) : ViewModel() {

    private val sectionListAction = MutableLiveData<CustomPushListAction>()

    init {
        subscriptionManager.getUserSubscriptionTopics()
        loadSections()
    }

    fun loadSections() {
        sectionListAction.value = SetSubscriptionTopics(
            subscriptionDataProvider.getNotificationList(),
            subscriptionDataProvider.getUserNotificationList() ?: emptyList(),
            subscriptionDataProvider.isNotificationEnabled
        )
    }

    fun pauseSubscription(state: Boolean) {
        // The argument is inverted. For example, state true (paused) stores enabled false and
        // calls subscribe("enablePushNotifications", false). Observers receive no new action from
        // this.
        subscriptionDataProvider.setNotificationEnabled(!state)
        subscriptionManager.subscribe("enablePushNotifications", !state)
    }

    fun subscribeToTopic(topic: String, subscribe: Boolean) {
        subscriptionManager.subscribe(topic, subscribe)
        // The provider is read again after subscribe, so the new action reflects whatever the
        // provider holds afterwards.
        loadSections()
    }

    fun observeSectionListAction(
        viewLifecycleOwner: LifecycleOwner,
        sectionListActionObserver: Observer<CustomPushListAction>
    ) {
        // Observation is bound to the owner's lifecycle, and LiveData delivers the latest value
        // when the owner becomes active, so a recreated view receives the last published action.
        sectionListAction.observe(viewLifecycleOwner, sectionListActionObserver)
    }

    fun sendAnalytic(value: String) {
        webViewAnalyticManager.sendScreenView(value)
    }
}
