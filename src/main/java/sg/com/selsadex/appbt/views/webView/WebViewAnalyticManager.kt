/*
 * Sends screen views and link-click events for the web screen through the AnalyticManager base,
 * building their payloads with the shared AnalyticHelper.
 */
package sg.com.selsadex.appbt.views.webView

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class WebViewAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) :
    AnalyticManager(firebaseAnalytics) {


    fun sendScreenView(value: String) {
        // With a blank level-2 site name the value starts a new hierarchy. Otherwise the helper's
        // chapters are cleared and the value is pushed onto it.
        if (analyticHelper.level2SiteName.isBlank()) {
            analyticHelper.new(value)
        } else {
            analyticHelper.clearAllChapters()
            analyticHelper.push(value)
        }
        sendScreenView(analyticHelper.createAnalyticData())
    }

    /**
     * The url becomes the click label and category the click category, with CLICK as the action.
     */
    fun sendUrlClickedEvent(category: String, url: String) {
        val clickData = analyticHelper.createClickData()
            .setClickAction(AnalyticManager.ClickAction.CLICK)
            .setClickCategory(category)
            .setClickLabel(url)
        sendClickEvents(clickData)
    }

    fun setLevel2SiteName(value: String){
        analyticHelper.new(value)
    }
}
