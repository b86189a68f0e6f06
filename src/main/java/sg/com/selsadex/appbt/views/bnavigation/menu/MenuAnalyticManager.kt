/*
 * Sends analytics for the menu screen through the inherited AnalyticManager senders, using data
 * built by the shared analyticHelper. Each send first calls analyticHelper.new with
 * ScreenName.MENU and only then builds its payload.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.utils.capitalizeWords

class MenuAnalyticManager(firebaseAnalytics: FirebaseAnalytics, val analyticHelper: AnalyticHelper) :
    AnalyticManager(firebaseAnalytics) {
    private val screenName = ScreenName.MENU

    /**
     * Builds a LOGIN click with action CLICK. The label is the screen value, "::", and the
     * category value run through capitalizeWords. That same capitalized category value also
     * becomes the page name.
     */
    fun sendLoginClickEvent() {
        analyticHelper.new(screenName)
        val category = ClickCategory.LOGIN
        sendClickEvents(analyticHelper.createClickData()
            .setClickCategory(category)
            .setClickAction(ClickAction.CLICK)
            .setClickLabel("${screenName.value}::${category.value.capitalizeWords()}")
            .setPageName(category.value.capitalizeWords()))
    }

    /**
     * Calls new before createAnalyticData, following the same order as the click event.
     */
    fun sendScreenView() {
        analyticHelper.new(screenName)
        sendScreenView(analyticHelper.createAnalyticData())
    }
}
