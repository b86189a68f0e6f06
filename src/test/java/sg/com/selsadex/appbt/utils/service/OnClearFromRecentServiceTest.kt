/*
 * Starts the listen-aloud service the way the app does, through the static startService helper.
 * The test takes the intent that helper sent and drives the service with it. The resulting
 * foreground notification must use id 111, carry the title and section as its title and text, and
 * offer a single action.
 */
package sg.com.selsadex.appbt.utils.service

import android.app.Application
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnClearFromRecentServiceTest {

    @Test
    fun listenAloudShowsTheArticleInAForegroundNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The third argument is left empty, and the notification is still expected to be built.
        OnClearFromRecentService.startService(app, "Port volumes climb", "Business", "")
        val intent = shadowOf(app).nextStartedService

        // Creates the service and delivers the captured intent with flags 0 and start id 1, as the
        // system would.
        val service = Robolectric.buildService(OnClearFromRecentService::class.java, intent).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(111, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Port volumes climb", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Business", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(1, notification.actions.size)
    }
}
