package sg.com.selsadex.appbt.pushnotification.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

/** Push (J8): a received message is shown as a notification that opens MainActivity on its link, only when allowed. */
@RunWith(RobolectricTestRunner::class)
class BTFirebaseMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = GlobalContext.get().get<SharedPreferences>()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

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
        prefs.edit().putBoolean("is_tnc_accepted", true).putBoolean("notification_settings", true).commit()

        receive()

        val shown = notifications.allNotifications.single()
        assertEquals("Budget 2026 announced", shown.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("https://www.example/news/budget-2026", opened.dataString)
        assertEquals(false, opened.getBooleanExtra("launchinbrowser", true))
    }

    @Test
    fun nothingIsShownWhileNotificationsAreOff() {
        prefs.edit().putBoolean("is_tnc_accepted", true).putBoolean("notification_settings", false).commit()

        receive()

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
