/*
 * Receives the Glide result for the notification artwork. On success it hands the bitmap to
 * DefaultNotification, sets it on the shared builder and reposts the notification under the same
 * ID.
 */
package sg.com.selsadex.podcastmodule.notification

import android.content.Context
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SetLargeIconListener(
    private val defaultNotification: DefaultNotification,
    private val builder: NotificationCompat.Builder,
    private val context: Context,
    private val notificationId: Int
) : RequestListener<Bitmap> {
    /**
     * Returning true marks the failure as handled, so the target gets no callback and the
     * placeholder icon stays.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        return true
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Stored back so later buildNotification calls with the same title keep this artwork
        // instead of the placeholder.
        defaultNotification.largeIcon = resource
        builder.setLargeIcon(resource)
        NotificationManagerCompat.from(context).notify(
            notificationId,
            builder.build()
        )

        return true
    }
}
