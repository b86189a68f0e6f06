package sg.com.selsadex.platform.android.narada.core.providers

import androidx.core.app.NotificationCompat
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload

/**
 * Interface for providing custom notification builders to override the default notification style.
 * Allows users to customize the appearance and behavior of push notifications.
 */

interface NotificationBuilderExtender {

    /**
     * Applies customizations to the notification builder.
     *
     * @param payload The notification payload containing title, body, and action information.
     * @param builder The [NotificationCompat.Builder] instance to be customized.
     * @return The modified [NotificationCompat.Builder] instance with applied customizations.
     */
    fun extend(payload: NaradaNotificationPayload, builder: NotificationCompat.Builder): NotificationCompat.Builder
}
