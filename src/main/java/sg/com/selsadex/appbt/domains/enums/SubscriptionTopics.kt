package sg.com.selsadex.appbt.domains.enums

/** The push topics the app itself subscribes a device to: e-paper auto download (main and Shin Min editions). */
enum class SubscriptionTopics(val key: String) {
    AUTO_DOWNLOAD("auto_download"),
    AUTO_DOWNLOAD_SM("auto_download_shinmin")
}
