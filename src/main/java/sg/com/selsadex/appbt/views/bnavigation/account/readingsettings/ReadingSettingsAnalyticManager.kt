/*
 * Reports a switch between Chinese scripts as a click event in the conversion category.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.utils.LocaleManager

class ReadingSettingsAnalyticManager(firebaseAnalytics: FirebaseAnalytics, private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {

    /**
     * The label depends on the current locale state: S2T when traditional Chinese is enabled, T2S
     * otherwise. The label describes the switch correctly only if the new locale is already
     * applied when this runs.
     */
    fun sendLocaleChangedAnalytic() {
        val label = if (LocaleManager.isChineseTraditionalLanguageEnabled())
            SIMPLIFIED_TO_TRADITIONAL else TRADITIONAL_TO_SIMPLIFIED
        sendClickEvents(analyticHelper.createClickData()
                .setClickAction(ClickAction.CLICK)
                .setClickCategory(ClickCategory.CHINESE_CONVERSION)
                .setClickLabel(label))
    }

    companion object {
        const val SIMPLIFIED_TO_TRADITIONAL = "S2T"
        const val TRADITIONAL_TO_SIMPLIFIED = "T2S"
    }
}
