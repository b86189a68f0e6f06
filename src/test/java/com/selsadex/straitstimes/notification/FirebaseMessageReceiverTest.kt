/*
 * Feeds RemoteMessages to FirebaseMessageReceiver on Robolectric and inspects what the shadow
 * NotificationManager has recorded. receive builds a data-only message from key/value pairs and
 * calls onMessageReceived on a freshly created service. The cases are an article push whose
 * notification opens BreakingNewsActivity with its extras, a notification payload whose body is
 * posted on a registered channel, and a push with neither an article nor a URL, which posts
 * nothing.
 */
package com.selsadex.straitstimes.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.straitstimes.views.activities.BreakingNewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseMessageReceiverTest {

    /**
     * Getters, so each access fetches the current application and its shadow NotificationManager.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        STAppSession.init(app)
    }

    private fun receive(vararg data: Pair<String, String>) {
        val builder = RemoteMessage.Builder("sender@fcm.example")
        data.forEach { builder.addData(it.first, it.second) }
        // create() runs the service's onCreate; onMessageReceived is then called directly rather
        // than through Firebase.
        Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get().onMessageReceived(builder.build())
    }

    @Test
    fun articlePushPostsANotificationThatOpensTheBreakingNewsScreen() {
        receive("articleId" to "st_1001", "message" to "Budget debate opens", "launchinbrowser" to "0")

        val posted = notifications.allNotifications
        assertEquals(1, posted.size)
        // The shadow PendingIntent exposes the Intent it would fire, so the target activity and
        // extras can be checked.
        val opened = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(BreakingNewsActivity::class.java.name, opened.component!!.className)
        assertEquals("st_1001", opened.getStringExtra("articleId"))
        assertEquals("0", opened.getStringExtra("launchinbrowser"))
        assertEquals("Budget debate opens", shadowOf(posted[0]).contentText)
    }

    @Test
    fun notificationPushWithoutArticlePostsItsBodyOnAChannel() {
        // These are the bundle keys RemoteMessage reads for a notification payload: gcm.n.e set to
        // "1" marks one and gcm.n.body is its text.
        val bundle = Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "Markets close higher") }
        Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get().onMessageReceived(RemoteMessage(bundle))

        val posted = notifications.allNotifications
        assertEquals(1, posted.size)
        assertEquals("Markets close higher", shadowOf(posted[0]).contentText)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must actually be registered with the manager, not just named on the
        // notification.
        assertTrue(posted[0].channelId != null && manager.getNotificationChannel(posted[0].channelId) != null)
    }

    @Test
    fun pushWithNeitherArticleNorUrlPostsNothing() {
        // Only a message key: no articleId and no URL.
        receive("message" to "Hello")

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
