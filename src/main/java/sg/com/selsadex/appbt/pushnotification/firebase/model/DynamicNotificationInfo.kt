package sg.com.selsadex.appbt.pushnotification.firebase.model

/** One push as shown: texts, optional images, the link a tap opens, and its time (the notification id). */
data class DynamicNotificationInfo(
    var title: String = "",
    var description: String = "",
    var largeIconUrl: String? = null,
    var bigPictureUrl: String? = null,
    var urlToLaunch: String? = null,
    var time: Int = 0,
    var launchinbrowser: Boolean? = null
)
