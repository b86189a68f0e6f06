/*
 * Shows app notifications on a single channel profile chosen when the manager is built. The
 * Builder picks the chatterbox or epaper profile, and build creates the manager. Each
 * showNotification call first checks two SharedPreferences flags and returns early unless both are
 * true. It then creates the channel on API 26+, builds a NotificationCompat notification and posts
 * it through render. The dynamic variant also loads bitmaps for the large icon and big picture,
 * falls back to big-text style, and can attach a tap intent into MainActivity.
 */
package sg.com.selsadex.appbt.pushnotification.firebase.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.pushnotification.firebase.enum_.NotificationChannelID
import sg.com.selsadex.appbt.pushnotification.firebase.enum_.NotificationChannelName
import sg.com.selsadex.appbt.pushnotification.firebase.model.DynamicNotificationInfo
import sg.com.selsadex.appbt.pushnotification.firebase.model.StaticNotificationInfo
import sg.com.selsadex.appbt.utils.AndroidUtils
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class NotificationsManager private constructor(private val staticNotificationInfo: StaticNotificationInfo,
                                               private val context: Context,
                                               private val sharedPreferences: SharedPreferences) {

    @SuppressLint("NewApi")
    private fun createChannel() {
        // Don't worry about compatibility, if channel is already created, nothing happens
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The Builder sets importance to null below API 26, so let yields null and no channel
            // is created.
            val notificationChannel = staticNotificationInfo.importance?.let {
                NotificationChannel(
                        staticNotificationInfo.notificationChannelID.KEY,
                        staticNotificationInfo.notificationChannelName.NAME,
                        it.toInt()
                )
            }
            if (notificationChannel != null) {
                notificationChannel.description = staticNotificationInfo.notificationChannelName.DESCRIPTION
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Posting with an ID that is already showing replaces that notification.
     */
    fun render(notificationID: Int, notification: Notification) {
        NotificationManagerCompat.from(context).notify(notificationID, notification)
    }

    fun showNotification(title: String, notificationID: Int) {
        val isTncAccepted = sharedPreferences.getBoolean("is_tnc_accepted", false)
        val notificationSettings = sharedPreferences.getBoolean("notification_settings", false)
        // Both keys default to false, so a missing preference suppresses the notification.
        if (!isTncAccepted  || !notificationSettings) return
        createChannel()
        // Auto-cancel removes the notification on tap, and only-alert-once silences reposts under
        // the same ID. The timeout clears it after one minute.
        render(notificationID, NotificationCompat.Builder(context, staticNotificationInfo.notificationChannelID.KEY)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(longArrayOf())
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setTimeoutAfter(TimeUnit.MINUTES.toMillis(1))
                .setChannelId(staticNotificationInfo.notificationChannelID.KEY)
                .build())

    }


    fun showNotification(notificationInfo: DynamicNotificationInfo) {
        val isTncAccepted = sharedPreferences.getBoolean("is_tnc_accepted", false)
        val notificationSettings = sharedPreferences.getBoolean("notification_settings", false)
        if (!isTncAccepted  || !notificationSettings) return
        createChannel()
        val notificationBuilder = NotificationCompat.Builder(context, staticNotificationInfo.notificationChannelID.KEY)

        // Unlike the title-only variant, the small icon comes from the channel profile rather than
        // a fixed drawable.
        notificationBuilder.setSmallIcon(staticNotificationInfo.smallIcon)
        // An empty title leaves the content title unset.
        notificationInfo.title.takeIf { it.isNotEmpty() }?.let { notificationBuilder.setContentTitle(it) }

        // The collapsed text is set first, and the expanded style is decided after the big picture
        // is tried.
        applyDescription(notificationInfo, notificationBuilder, expand = false)

        notificationBuilder.setAutoCancel(true)

        // If the URL gives no bitmap, no large icon is set.
        notificationInfo.largeIconUrl?.let { imageUrl ->
            Utils.getBitmapFromUrl(imageUrl)?.also { notificationBuilder.setLargeIcon(it) }
        }
        // This is true only when bigPictureUrl is non-null and its bitmap loads. For example, a
        // URL whose bitmap comes back null gives false, so BigTextStyle is applied instead.
        val isStyleChanged = notificationInfo.bigPictureUrl?.let { imageUrl ->
            Utils.getBitmapFromUrl(imageUrl)?.let { image ->
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
            }
        } != null
        if (!isStyleChanged) applyDescription(notificationInfo, notificationBuilder, expand = true)

        // An intent is built only when launchinbrowser is also non-null; otherwise
        // setContentIntent receives null and tapping opens nothing.
        notificationInfo.urlToLaunch?.also {
            notificationBuilder.setContentIntent(notificationInfo.launchinbrowser?.let { launchinbrowser ->
                Intent().apply {
                    setClass(context, MainActivity::class.java)
                    data = Uri.parse(it)
                    putExtra("launchinbrowser", launchinbrowser)
                    // CLEAR_TOP reuses an existing MainActivity in the task instead of stacking a
                    // new one above it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }.let {
                    // The notification ID is the request code, so each notification gets its own
                    // PendingIntent. FLAG_ONE_SHOT lets each one fire once.
                    PendingIntent.getActivity(context, notificationInfo.time, it,
                            PendingIntent.FLAG_ONE_SHOT.or(PendingIntent.FLAG_IMMUTABLE))
                }
            })
        }

        notificationBuilder.apply {
            // Priority governs the alert level below API 26; on newer versions the channel
            // importance applies instead.
            priority = NotificationCompat.PRIORITY_HIGH
            setChannelId(staticNotificationInfo.notificationChannelID.KEY)
        }

        // Two notifications with the same time value replace each other.
        render(notificationInfo.time, notificationBuilder.build())

    }

    companion object {
        /**
         * An empty description does nothing. With expand set, the description becomes a
         * BigTextStyle; otherwise it is plain content text.
         */
        private fun applyDescription(notificationInfo: DynamicNotificationInfo, builder: NotificationCompat.Builder, expand: Boolean) {
            notificationInfo.description.takeIf { it.isNotEmpty() }?.let {
                if (expand) builder.setStyle(NotificationCompat.BigTextStyle().bigText(it)) else builder.setContentText(it)
            }
        }
    }

    class Builder(val context: Context, val sharedPreferences: SharedPreferences) {
        /**
         * Calling build() before either profile method throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var staticNotificationInfo: StaticNotificationInfo
        /**
         * This profile uses the LATEST channel with the GENERAL name at default importance on API
         * 26+.
         */
        fun chatterboxNotification() = apply {
            val importance = if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.O) {
                NotificationManager.IMPORTANCE_DEFAULT
            } else {
                null
            }
            staticNotificationInfo = StaticNotificationInfo(
                    NotificationChannelID.LATEST,
                    NotificationChannelName.GENERAL,
                    importance
            )
        }

        /**
         * The epaper profile uses high importance, so on API 26+ its notifications can peek on
         * screen.
         */
        fun epaperAutoDownloadNotification() = apply {
            val importance = if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.O) {
                NotificationManager.IMPORTANCE_HIGH
            } else {
                null
            }
            staticNotificationInfo = StaticNotificationInfo(
                    NotificationChannelID.EPAPER,
                    NotificationChannelName.AUTO_DOWNLOAD,
                    importance
            )
        }

        /**
         * A later profile call on the same Builder overwrites the earlier one, and only the last
         * one reaches the manager.
         */
        fun build(): NotificationsManager {
            return NotificationsManager(
                    staticNotificationInfo,
                    context, sharedPreferences)
        }
    }

}
