/*
 * Tests the coupon-expiry alert by caching coupon_expiry a chosen number of days in the past and
 * calling WakefulReceiver.onReceive directly. With the app marked visible, 6 days opens
 * AlertDialogActivity with "until today" and records coupon_alert_date. In the background, 4 days
 * posts the notification passed in the extras, and 10 days disables the receiver component
 * instead. A final test checks that BootReceiver schedules an alarm aimed at WakefulReceiver.
 * tearDown calls activityPaused until the app no longer reports itself visible, so one test's
 * foreground state does not reach the next.
 */
package com.selsadex.straitstimes.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.straitstimes.common.StraitsTimesApp
import com.selsadex.straitstimes.views.activities.AlertDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WakefulReceiverTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        STAppSession.init(app)
    }

    @After
    fun tearDown() {
        while (StraitsTimesApp.isActivityVisible()) StraitsTimesApp.activityPaused()
    }

    private fun couponExpiredDaysAgo(days: Long) {
        // The extra hour keeps the expiry off an exact day boundary: 6 gives 6 days and 1 hour
        // ago.
        val at = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1))
        STAppSession.getInstance(app).cacheValue("coupon_expiry", at, true)
    }

    @Test
    fun inForegroundTheAlertScreenOpensWithTheMessage() {
        couponExpiredDaysAgo(6)
        // Marks the app visible, which selects the alert-screen path.
        StraitsTimesApp.activityResumed()

        WakefulReceiver().onReceive(app, Intent(app, WakefulReceiver::class.java))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlertDialogActivity::class.java.name, started.component!!.className)
        // 6 days past expiry gives the text "until today".
        assertEquals("until today", started.getStringExtra(AlertDialogActivity.ALERT_TEXT))
        assertNotNull(STAppSession.getInstance(app).getCachedValue("coupon_alert_date", Date::class.java))
    }

    @Test
    fun inBackgroundTheGivenNotificationIsPosted() {
        couponExpiredDaysAgo(4)
        // A channel-based builder; the notification travels as a Parcelable extra together with
        // its id.
        val notification = Notification.Builder(app, "coupon").setContentTitle("Coupon ending").build()
        val intent = Intent(app, WakefulReceiver::class.java)
            .putExtra(WakefulReceiver.NOTIFICATION, notification)
            .putExtra(WakefulReceiver.NOTIFICATION_ID, 7)

        WakefulReceiver().onReceive(app, intent)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(manager).getNotification(7))
        // In the background no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun afterTheLastAlertDayTheAlarmIsSwitchedOff() {
        couponExpiredDaysAgo(10)

        WakefulReceiver().onReceive(app, Intent(app, WakefulReceiver::class.java))

        val state = app.packageManager.getComponentEnabledSetting(ComponentName(app, WakefulReceiver::class.java))
        // At 10 days the receiver component is switched off and no alert screen opens.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun bootArmsTheExpiryAlarm() {
        BootReceiver().onReceive(app, Intent("android.intent.action.BOOT_COMPLETED"))

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager)
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(WakefulReceiver::class.java.name,
            shadowOf(alarm!!.operation).savedIntent.component!!.className)
    }
}
