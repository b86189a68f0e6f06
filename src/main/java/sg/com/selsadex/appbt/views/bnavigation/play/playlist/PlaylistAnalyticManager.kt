/*
 * Sends the playlist screen-view event. It resets the helper's chapters, pushes the playlist
 * screen name and then the given chapter, and sends data with the listing content type and the
 * screen name the helper then reports.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.playlist

import com.google.firebase.analytics.FirebaseAnalytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class PlaylistAnalyticManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {
    private val playlistScreenName: String = ScreenName.MY_PLAYLIST.value

    fun getContentType(): ContentType = ContentType.LISTING

    fun sendScreenView(chapter: String) {
        with(analyticHelper) {
            // The chapters are reset and pushed before screenName is read below, so the reported
            // name reflects only this screen and chapter.
            clearAllChapters()
            push(playlistScreenName)
            push(chapter)
            val builder = createAnalyticData()
                .setContentType(this@PlaylistAnalyticManager.getContentType())
            builder.setScreenName(analyticHelper.screenName)
            this@PlaylistAnalyticManager.sendScreenView(builder)
        }
    }
}
