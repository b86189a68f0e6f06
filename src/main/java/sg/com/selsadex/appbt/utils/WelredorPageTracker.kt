package sg.com.selsadex.appbt.utils

import android.net.Uri
import com.welredor.android.EventProperties
import com.welredor.android.PageTracker
import com.welredor.android.Welredor
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider

class WelredorPageTracker(
    private val welredor: Welredor,
    private val remoteConfigProvider: RemoteConfigProvider
) {

    /**
     * Enum representing different pages that can be tracked.
     */
    enum class Page {
        HOME,
        SECTION,
        SECTION_FEED,
        DETAIL,
        PDF
    }

    /**
     * Map to store PageTracker instances for different pages.
     * The key is the page name, and the value is the corresponding PageTracker instance.
     */
    private val pageTrackers = hashMapOf<String, PageTracker>()

    /**
     * Closes the PageTracker for the given page and removes it from the map.
     *
     * @param page The page whose PageTracker should be closed.
     */
    fun close(page: Page?) {
        // A null page, or a page with no tracker, does nothing.
        page?.let {
            pageTrackers[page.name]?.close()
            pageTrackers.remove(page.name)
        }
    }

    /**
     * Pauses the PageTracker for the given page.
     *
     * @param page The page whose PageTracker should be paused.
     */
    fun onPause(page: Page?) {
        page?.let {
            pageTrackers[page.name]?.pause()
        }
    }

    /**
     * Resumes the PageTracker for the given page.
     *
     * @param page The page whose PageTracker should be resumed.
     */
    fun onResume(page: Page?) {
        page?.let {
            pageTrackers[page.name]?.resume()
        }
    }

    /**
     * Starts a PageTracker for the given page with optional page title and URL.
     * The tracker is only started if the remote configuration is enabled.
     *
     * @param eventProperties The properties of the event.
     * @param page The page to be tracked.
     * @param title The title of the page (optional).
     * @param url The URL of the page (optional).
     */
    fun startTrack(
        eventProperties: EventProperties,
        page: Page,
        title: String = "",
        url: String = "",
    ) {
        // When disabled, nothing is stored, so later pause, resume and close calls for the page do
        // nothing.
        if (remoteConfigProvider.getBooleanValue("enable_welredor_tracker").not()) return

        // Any tracker already open for this page is closed before being replaced, so it is not
        // left running.
        close(page)
        if (title.isEmpty() && url.isEmpty()) {
            pageTrackers[page.name] = welredor.trackPage(eventProperties)
        } else {
            // Used when either a title or a URL is given. If only one is given, the other is
            // passed empty.
            pageTrackers[page.name] = welredor.trackPage(eventProperties, title, Uri.parse(url))
        }
    }
}
