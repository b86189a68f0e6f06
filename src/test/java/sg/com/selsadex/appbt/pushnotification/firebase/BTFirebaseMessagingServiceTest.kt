/*
 * Drives BTFirebaseMessagingService directly through onMessageReceived and onNewToken and uses
 * Robolectric's shadow NotificationManager to see what is posted. Whether a message is shown
 * depends on two flags in the Koin-provided SharedPreferences, which each display test writes
 * before receiving. The token test points the publication at a mock server and reads the sync
 * request there. It then polls PushDataManager until the new token no longer needs syncing, and
 * restores the publication in finally.
 */
package sg.com.selsadex.appbt.pushnotification.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.network.model.Publication

/**
 * Push: a received message is shown as a notification that opens MainActivity on its link, only when allowed;
 * a new token is synced with the push API.
 */
@RunWith(RobolectricTestRunner::class)
class BTFirebaseMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Resolved from the global Koin context, so flags written here go to the same preferences
     * instance Koin hands to other code.
     */
    private val prefs = GlobalContext.get().get<SharedPreferences>()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * Each call sets up a fresh service and sends it a data-only message. The title and url keys
     * are the ones the display test reads back.
     */
    private fun receive() = Robolectric.setupService(BTFirebaseMessagingService::class.java).onMessageReceived(
        RemoteMessage(Bundle().apply {
            putString("title", "Budget 2026 announced")
            putString("message", "What it means for you")
            putString("url", "https://www.example/news/budget-2026")
            putString("launchinbrowser", "false")
        })
    )

    @Test
    fun pushIsShownAndOpensTheLauncherOnItsLink() {
        // commit writes synchronously, so both flags are stored before the message arrives.
        prefs.edit().putBoolean("is_tnc_accepted", true).putBoolean("notification_settings", true).commit()

        receive()

        // single throws unless exactly one notification was posted.
        val shown = notifications.allNotifications.single()
        assertEquals("Budget 2026 announced", shown.extras.getString(Notification.EXTRA_TITLE))
        // The intent saved in the notification's PendingIntent, so its target activity, data and
        // extras can be checked.
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("https://www.example/news/budget-2026", opened.dataString)
        // The string false must arrive as a boolean extra; the default of true makes an absent
        // extra fail the check.
        assertEquals(false, opened.getBooleanExtra("launchinbrowser", true))
    }

    @Test
    fun nothingIsShownWhileNotificationsAreOff() {
        // Terms accepted as in the first test, so notification_settings is the only flag that
        // differs.
        prefs.edit().putBoolean("is_tnc_accepted", true).putBoolean("notification_settings", false).commit()

        receive()

        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aNewTokenIsSyncedWithThePushApiAndKeptAsTheSyncedToken() {
        val server = MockWebServer().apply { start() }
        val publication = ProductConfig.publication
        // The publication carries the mock server's base URL for the push call.
        ProductConfig.publication = Publication.StraitsTimes(server.url("/v2/").toString())
        try {
            // One queued answer, holding a profile with an anonymous id.
            server.enqueue(MockResponse().setBody("""{"code":200,"userProfile":{"anonId":"anon-7"}}"""))

            Robolectric.setupService(BTFirebaseMessagingService::class.java).onNewToken("fcm-token-2")

            val request = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("/v2/push/token", request.path)
            assertTrue(request.body.readUtf8().contains("\"token\":\"fcm-token-2\""))
            val device = GlobalContext.get().get<PushDataManager>()
            // Polls for up to 10 seconds, sleeping 10 ms and draining the main looper each pass,
            // until shouldSyncToken returns false for the new token.
            val deadline = System.currentTimeMillis() + 10_000
            while (device.shouldSyncToken("fcm-token-2") && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The new token must also be reported as the device's Firebase instance id token.
            assertEquals("fcm-token-2", device.firebaseInstanceIdToken)
        } finally {
            // Restored in finally, so a failure does not leave the mock server's URL in place for
            // later tests.
            ProductConfig.publication = publication
            server.shutdown()
        }
    }
}
