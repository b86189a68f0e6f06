/*
 * Helpers for posting notifications: createChannel registers a low-importance channel,
 * createNotificationBuilder starts a builder bound to that channel ID, and getBitmapFromUrl loads
 * an image to show in it. On Android O and later, a notification is only shown if its channel has
 * been created, so createChannel should run before the builder is used.
 */
package sg.com.selsadex.podcastmodule.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide

object NotificationUtils {

    fun createChannel(context: Context, notificationChannelID: String, channelName: String) {
        // Below API 26 notification channels do not exist, so this does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                    notificationChannelID,
                    channelName, importance)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createNotificationBuilder(
        context: Context,
        notificationChannelID: String,
        pendingIntent: PendingIntent? = null,
        notificationVisibility: Int = NotificationCompat.VISIBILITY_PUBLIC
    ): NotificationCompat.Builder {
        var builder = NotificationCompat.Builder(
            context,
            notificationChannelID
        ).setVisibility(notificationVisibility)

        // With no intent, tapping the notification opens nothing.
        pendingIntent?.let {
            builder = builder.setContentIntent(it)
        }

        return builder
    }

    fun getBitmapFromUrl(context: Context, urlString: String): Bitmap? {
        var bmp: Bitmap? = null
        try {
            // submit().get() blocks the calling thread until Glide finishes loading; any exception
            // leaves bmp null, so callers must handle a null image.
            bmp = Glide.with(context).asBitmap().load(urlString).submit().get()
        } catch (ignore: Exception) {

        }

        return bmp
    }

}
