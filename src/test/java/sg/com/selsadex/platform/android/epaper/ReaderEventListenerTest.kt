/*
 * Checks that an event the reader raises through EventTracker reaches the onPaperBoyEvent callback
 * of a composed PaperBoy as one EventMessage with an EventType and a payload, and that it stops
 * reaching it once the hosting activity is destroyed. The issue is read from the fixture
 * cciobjects.json with page 1 selected, and the payload is compared field by field with the values
 * the fixture and the event yield.
 */
package sg.com.selsadex.platform.android.epaper

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.content.Context
import java.io.File
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.platform.android.epaper.events.EventType
import unnamed.EventMessage
import unnamed.EventTracker
import unnamed.Issue

@RunWith(RobolectricTestRunner::class)
class ReaderEventListenerTest {
    /**
     * selectPage(1) is applied as the issue is built, before any event refers to it.
     */
    private val issue = Issue("bt-2024-05-06", "http://localhost/reader/bt-2024-05-06",
        File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json")).apply { selectPage(1) }

    // What the reader's page overview reports when a page is tapped (IssueOverviewFragment.onItemClick).
    private fun overviewPageClick(context: Context) = EventTracker.trackPageAction(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView,
        CCIEventActionEnum.CCIEventActionEmbedKitIssueOverviewPageClick, context, "A2", 2)

    @Test
    fun aReaderPageClickReachesPaperBoysCallerAsAMappedEventWhileItIsShown() {
        val received = mutableListOf<EventMessage>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The empty token and empty content are enough here, since only the event callback is
        // checked.
        controller.get().setContent { PaperBoy(authToken = { "" }, onPaperBoyEvent = { received += it }) {} }
        // Idling lets the composition and its effects run before the event is raised.
        ShadowLooper.idleMainLooper()

        overviewPageClick(controller.get())

        // single also proves that the one click produced exactly one message.
        val message = received.single()
        assertEquals(EventType.OVERVIEW_PAGE_CLICKED, message.eventType)
        with(message.payload) {
            assertEquals("PageEvent", sourceEventClassName)
            assertEquals("bt", publicationName)
            assertEquals("bt-2024-05-06", issueId)
            assertEquals("News", pageSection)
            assertEquals("page-A2", pageId)
            assertEquals("page view", context)
            assertEquals("CCIEventActionEmbedKitIssueOverviewPageClick", action)
            assertEquals("A2", label)
            assertEquals("pdf listing", contentType)
            assertEquals("premium", contentCategory)
            assertEquals("overview page clicked", clickLabel)
        }

        // Once PaperBoy leaves composition, the reader's events no longer reach its caller.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        overviewPageClick(controller.get())
        assertEquals(1, received.size)
    }
}
