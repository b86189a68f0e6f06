/*
 * Reports one push notification as an analytics event. The event is built with the helper's push
 * data builder and sent through the inherited send method with the push event type.
 */
package sg.com.selsadex.appbt.pushnotification

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

@StabilityInferred(parameters = 0)
class PushNotificationAnalyticsManager(
    firebaseAnalytics: FirebaseAnalytics,
    val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {
    // Send analytics event
    fun sendPushEvent(
        url: String,
        time: String,
        title: String
    ) {
        // Nothing is sent unless all three values are non-blank, so a partial event never reaches
        // analytics.
        if (url.isBlank() || time.isBlank() || title.isBlank()) {
            return
        }
        // The title fills both the campaign and the screen name; for example, the title "Sale"
        // gives the screen name "Push Notification::Sale".
        val analyticsEvent = analyticHelper.createPushData()
            .setCampaign(title)
            .setTerm(time)
            .setContent(url)
            .setScreenName("Push Notification::$title")
        send(AnalyticManager.AnalyticType.PUSH_EVENT, analyticsEvent)
    }
}
