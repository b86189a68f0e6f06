/*
 * Checks that PodcastCardView renders the headline and switches its queue and download controls
 * between states. Views are looked up by ids from the card module's R class.
 */
package sg.com.selsadex.android.card.views

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.PodcastData

@RunWith(RobolectricTestRunner::class)
class PodcastCardViewTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), sg.com.selsadex.appbt.R.style.AppTheme
    )

    @Test
    fun renderThenQueueAndDownloadStates() {
        val view = PodcastCardView(context)
        view.render(CardData(podcastData = PodcastData(podcastId = "p1", title = "Morning brief", duration = 12)))
        assertEquals("Morning brief", view.findViewById<TextView>(R.id.textViewHeadline).text.toString())

        // The queue label switches between remove and add as the queued state flips.
        view.updatePodcastQueued()
        assertEquals("Remove from queue", view.findViewById<TextView>(R.id.tvPodcastAddQueue).text.toString())
        view.updatePodcastUnQueued()
        assertEquals("Add to queue", view.findViewById<TextView>(R.id.tvPodcastAddQueue).text.toString())

        view.updatePodcastDownloading()
        // While a download is running, the download control is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvPodcastDownload).visibility)
        // Once downloaded, the download control shows again with a delete label, and the
        // downloading indicator is hidden.
        view.updatePodcastDownloaded()
        val download = view.findViewById<TextView>(R.id.tvPodcastDownload)
        assertEquals(View.VISIBLE, download.visibility)
        assertEquals("Delete download", download.text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvPodcastDownloading).visibility)
    }
}
