/*
 * Fills a caller-supplied NotificationCompat.Builder from a NaradaNotificationPayload.
 * extendBuilder sets the title and collapsed body text when they are non-empty, marks the
 * notification auto-cancel and high priority, and then chooses the expanded style. For that style
 * it fetches the payload's big-picture URL with getBitmapFromUrl and uses BigPictureStyle when a
 * bitmap comes back. Otherwise it falls back to a BigTextStyle of the message, and logs a warning
 * when a given URL yields no bitmap.
 */
package sg.com.selsadex.platform.android.narada.core.notification

import android.graphics.Bitmap
import android.os.Build

import androidx.core.app.NotificationCompat

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload
import sg.com.selsadex.platform.android.narada.utils.getBitmapFromUrl

class DefaultNotificationDisplay {

    companion object {
        private const val TAG = "Narada.DefaultNotificationDisplay"
    }

    /**
     * Sets the BigPictureStyle on the builder if a non-empty [bigPictureIconUrl] is provided.
     *
     * On a null download result the builder falls back to BigTextStyle (plain body text)
     * and a warning is logged.
     */
    private fun setBigPictureStyle(
        builder: NotificationCompat.Builder,
        bigPictureIconUrl: String?,
        message: String,
        logger: AndroidLogger,
    ) {
        // A null or empty URL skips the image and expands the body text instead; if the message is
        // also empty, no style is set at all.
        if (bigPictureIconUrl.isNullOrEmpty()) {
            setDescription(builder, message, true)
            return
        }

        val bitmap = bigPictureIconUrl.getBitmapFromUrl(logger)
        if (bitmap != null) {
            // Clearing the large icon keeps only the picture in the expanded view, and on API 31
            // and above the picture also shows when collapsed.
            val style = NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap)
                .bigLargeIcon(null as Bitmap?)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                style.showBigPictureWhenCollapsed(true)
            }
            builder.setStyle(style)
        } else {
            logger.withTag(TAG)
                .warn("Big-picture bitmap unavailable for $bigPictureIconUrl; using BigTextStyle")
            setDescription(builder, message, true)
        }
    }

    private fun setDescription(builder: NotificationCompat.Builder, message: String, bigStyle: Boolean) {
        // An empty message leaves the builder untouched, so neither collapsed text nor an expanded
        // text style is added.
        if (message.isEmpty()) {
            return
        }
        if (bigStyle) {
            builder.setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
            )
        } else {
            builder.setContentText(message)
        }
    }

    private fun setTitle(builder: NotificationCompat.Builder, title: String) {
        if (title.isNotEmpty()) {
            builder.setContentTitle(title)
        }
    }

    fun extendBuilder(
        payload: NaradaNotificationPayload,
        builder: NotificationCompat.Builder,
        logger: AndroidLogger,
    ): NotificationCompat.Builder {
        setTitle(builder, payload.title)
        // Content text serves the collapsed view; the style set at the end only adds the expanded
        // view.
        setDescription(builder, payload.message, false)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        setBigPictureStyle(builder, payload.bigPictureIconUrl, payload.message, logger)
        // The same builder instance is returned, mutated in place.
        return builder
    }
}
