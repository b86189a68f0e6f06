/*
 * Sends screen-view analytics for the ePaper cover, naming screens after the chosen publication's
 * code. Both send methods reset analyticHelper with the current screen name before building data.
 * setLevel2 must run before sendArchiveScreenView, because reading the unset lateinit
 * publicationCode throws.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover

import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.network.model.Publication

class CoverAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {

    private lateinit var publicationCode: String
    private var screenName: String = ScreenName.EPAPER.value

    fun setLevel2(publication: Publication) {
        publicationCode = publication._pubCode.uppercase(Locale.ENGLISH)
        // For example, code "bt" gives screen "BT_ePaper".
        screenName = "${publicationCode}_ePaper"
    }

    fun sendScreenView() {
        analyticHelper.new(screenName)
        sendScreenView(analyticHelper.createAnalyticData())
    }

    fun sendArchiveScreenView() {
        analyticHelper.new(screenName)

        val pageName = "${publicationCode}_archive"
        sendScreenView(
            analyticHelper.createAnalyticData().apply {
                setPageName(pageName)
                // Continuing that example, the screen becomes "BT_ePaper::BT_archive".
                setScreenName("$screenName::$pageName")
            }
        )
    }
}
