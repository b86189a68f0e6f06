package sg.com.selsadex.appbt.views.bnavigation.sections

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.utils.WelredorPageTracker

/** The sections list's screen view: the analytics screen and the Welredor page. */
class SectionAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {

    fun sendScreenView(tracker: WelredorPageTracker) {
        analyticHelper.new(ScreenName.SECTIONS_LISTING)
        sendScreenView(analyticHelper.createAnalyticData())
        tracker.startTrack(analyticHelper.createWelredorAnalyticData().build(), WelredorPageTracker.Page.SECTION)
    }
}
