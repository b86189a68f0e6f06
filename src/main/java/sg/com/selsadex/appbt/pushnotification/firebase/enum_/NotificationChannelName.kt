package sg.com.selsadex.appbt.pushnotification.firebase.enum_

/** The name and description the system settings show for each notification channel. */
enum class NotificationChannelName(val NAME: String, val DESCRIPTION: String) {
    GENERAL("Latest news", "Breaking news and the day's top stories"),
    AUTO_DOWNLOAD("E-paper downloads", "Tells when today's e-paper has been downloaded"),
    TEXT_TO_SPEECH("Listen to articles", "Shows the article being read aloud")
}
