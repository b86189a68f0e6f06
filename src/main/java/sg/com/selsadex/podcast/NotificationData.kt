/*
 * Holds the id, channel, tap intent and icon a podcast notification needs.
 */
package sg.com.selsadex.podcast

import android.app.PendingIntent

data class NotificationData(
    val notificationId: Int,
    val channelId: String,
    val channelName: String,
    val pendingIntent: PendingIntent,
    val notificationIconRes: Int
)
