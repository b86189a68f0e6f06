package sg.com.selsadex.platform.android.epaper

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.platform.android.epaper.events.EventType
import unnamed.EventContext
import unnamed.EventDispatcher
import unnamed.EventMessage
import unnamed.IssueInfo
import unnamed.PageEvent

@RunWith(RobolectricTestRunner::class)
class ReaderEventListenerTest {
    private fun pageView() = PageEvent(
        CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView,
        "3", 2f, mapOf("spread" to "2-3"), "Robolectric, Android 15",
        EventContext("BT", "Monday", "SG", "Main", "2024-05-06", "model", "/issues/bt", "/issues/bt", "bt-2024-05-06"),
        IssueInfo("Front", "news", "p3", "3", "Page 3")
    )

    @Test
    fun aReaderPageViewReachesPaperBoysCallerAsAMappedPageEventWhileItIsShown() {
        val received = mutableListOf<EventMessage>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { PaperBoy(authToken = { "" }, onPaperBoyEvent = { received += it }) {} }
        ShadowLooper.idleMainLooper()

        EventDispatcher.dispatch(pageView())

        val message = received.single()
        assertEquals(EventType.PAGE, message.eventType)
        with(message.payload) {
            assertEquals("PageEvent", sourceEventClassName)
            assertEquals("bt", publicationName)
            assertEquals("Monday", issueName)
            assertEquals("bt-2024-05-06", issueId)
            assertEquals("Front", pageSection)
            assertEquals("3", pageNumber)
            assertEquals("page view", context)
            assertEquals("CCIEventActionEmbedKitPagesPageView", action)
            assertEquals("3", label)
            assertEquals("Robolectric, Android 15", platform)
            assertEquals(mapOf("spread" to "2-3"), extraInfo)
            assertEquals("pdf listing", contentType)
            assertEquals("premium", contentCategory)
            assertEquals(null, clickLabel)
        }

        // Once PaperBoy leaves composition, the reader's events no longer reach its caller.
        controller.destroy()
        EventDispatcher.dispatch(pageView())
        assertEquals(1, received.size)
    }
}
