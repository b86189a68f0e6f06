package sg.com.selsadex.platform.android.narada.core.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig

/**
 * Manager for handling Android notification channels.
 *
 * Notification channels are required on Android 8.0 (API 26) and higher.
 * This manager creates and manages channels based on configurations provided by consuming apps.
 */
class NotificationChannelManager(
    private val logger: AndroidLogger,
) {

    private companion object {
        private const val TAG = "Narada.NotificationChannelManager"
    }

    /**
     * Creates all notification channels defined in the configuration.
     *
     * This should be called early in app initialization (typically in Application.onCreate())
     * to ensure channels exist before any notifications are displayed.
     *
     * @param context The application context
     * @param channelConfigs List of channel configurations to create
     */
    fun createChannels(
        context: Context,
        channelConfigs: List<NotificationChannelConfig>,
    ) {
        // An empty list returns before the notification service is looked up.
        if (channelConfigs.isEmpty()) {
            return
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Each config yields one channel. The customization callback runs after the built-in
        // fields, so its changes win.
        channelConfigs.forEach { config ->
            val channel = NotificationChannel(
                config.channelId,
                config.channelName,
                config.importance.toAndroidImportance(),
            ).apply {
                // Set optional description
                config.description?.let {
                    // A null description leaves the channel without one.
                    description = it
                }

                // Allow consuming app to apply additional customization
                config.customizationCallback(this)
            }

            // Creating an ID that already exists is allowed; Android keeps the user's settings and
            // only updates some fields, such as name and description.
            manager.createNotificationChannel(channel)

            logger.withTag(TAG)
                .debug(
                    message = """
                        Created notification channel: ${config.channelId} - ${config.channelName} 
                        with importance: ${config.importance}""".trimIndent().singleLine(),
                )
        }
    }

    /**
     * Gets information about an existing notification channel.
     *
     * @param context The application context
     * @param channelId The ID of the channel to query
     * @return NotificationChannel object if it exists, null otherwise
     */
    fun getChannel(
        context: Context,
        channelId: String,
    ): NotificationChannel? {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Null when no channel with this ID has been created.
        return manager.getNotificationChannel(channelId)
    }
}
