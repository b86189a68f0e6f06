package sg.com.selsadex.appbt.pushnotification.firebase.model

/**
 * A push message's data, bound by key name from the message map (Utils.parseNotificationPayload).
 * A key the message leaves out keeps its default.
 */
data class NotificationPayload(
    val title: String = "",
    val message: String? = null,
    val licon: String? = null,
    val bicon: String? = null,
    val url: String? = null,
    val time: String? = null,
    val launchinbrowser: Boolean? = null
)
