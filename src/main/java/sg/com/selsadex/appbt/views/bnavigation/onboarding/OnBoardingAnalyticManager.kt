/*
 * Reports the user's push notification choice as a click event. It starts a fresh analytics record
 * named after the home screen, fills a click payload, then sends it through the inherited
 * sendClickEvents.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class OnBoardingAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {

    fun sendPushNotificationOption(enable: Boolean) {
        val value = ScreenName.HOME.value
        analyticHelper.new(value)
        val streamDotClickData = analyticHelper.createClickData()
        // Chapter, page name and label all use the home screen value, and the label joins that
        // value to itself with "::".
        streamDotClickData.setClickCategory(ClickCategory.PUSH_NOTIFICATION).setChapter1(value).setPageName(value).setClickLabel("$value::$value")
        // The only field that depends on the user's choice is the action: true sends ENABLE and
        // false sends DISABLE.
        streamDotClickData.setClickAction(if (enable) ClickAction.ENABLE else ClickAction.DISABLE)
        sendClickEvents(streamDotClickData)
    }

}
