package sg.com.selsadex.appbt.pushnotification.firebase.model

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.pushnotification.firebase.enum_.NotificationChannelID
import sg.com.selsadex.appbt.pushnotification.firebase.enum_.NotificationChannelName

/** What stays the same for every notification of one channel; importance is null below Android O. */
data class StaticNotificationInfo(
    val notificationChannelID: NotificationChannelID,
    val notificationChannelName: NotificationChannelName,
    val importance: Int?,
    val smallIcon: Int = R.drawable.ic_notification_icon
)
