/*
 * Holds a notification id together with its listener; both fields are mutable.
 */
package sg.com.selsadex.internal.podcastmodule.model

import sg.com.selsadex.podcastmodule.notification.NotificationListener

internal data class NotificationProperties(
        var serviceNotificationId: Int,
        var notificationListener: NotificationListener
)
