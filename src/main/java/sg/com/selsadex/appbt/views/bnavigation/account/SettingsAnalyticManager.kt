/*
 * Sends Firebase analytics events for the settings screen through the AnalyticManager base class.
 * Each method first calls analyticHelper.new with the settings screen name, then builds click or
 * screen data and passes it to the base class send methods.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class SettingsAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {
    private val screenName = AnalyticManager.ScreenName.SETTINGS

    fun sendLoginClickEvent() {
        analyticHelper.new(screenName)
        analyticHelper.createClickData().apply {
            setClickAction(ClickAction.CLICK)
            setClickCategory(ClickCategory.LOGIN)
            // The label joins the screen name's value with "::Login".
            setClickLabel("${screenName.value}::Login")
        }.also(::sendClickEvents)
    }

    fun sendScreenView() {
        analyticHelper.new(screenName)
        sendScreenView(analyticHelper.createAnalyticData())
    }

    fun sendPushNotificationOption(enable: Boolean) {
        analyticHelper.new(AnalyticManager.ScreenName.SETTINGS)
        // This event sets no label; the action is ENABLE when enable is true and DISABLE
        // otherwise.
        analyticHelper.createClickData().apply {
            setClickCategory(AnalyticManager.ClickCategory.PUSH_NOTIFICATION)
            setClickAction(if (enable) AnalyticManager.ClickAction.ENABLE else AnalyticManager.ClickAction.DISABLE)
        }.also(::sendClickEvents)
    }
}
