package sg.com.selsadex.appbt.views.bnavigation.play

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

/** Click events of the podcast controls (play, pause, queue, download, remove). */
class PlaySectionAnalyticsManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {
    private var contentType = ContentType.PODCAST

    fun setContentType(type: ContentType) {
        contentType = type
    }

    /** [componentValue] names the list a removal came from; [isFullScreen] marks the full-screen player. */
    fun sendClickEvent(
        title: String,
        category: ClickCategory,
        action: ClickAction,
        isFullScreen: Boolean = false,
        componentValue: String = ""
    ) {
        sendClickEvents(
            analyticHelper.createAnalyticData()
                .setClickCategory(category)
                .setClickAction(action)
                .setClickLabel(title)
                .setContentType(contentType)
                .apply {
                    if (componentValue.isNotEmpty()) setContent(componentValue)
                    if (isFullScreen) setFrom("fullscreen")
                }
        )
    }
}
