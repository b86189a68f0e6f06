package sg.com.selsadex.appbt.pushnotification.firebase.enum_

/** The id of each notification channel the app posts to. */
enum class NotificationChannelID(val KEY: String) {
    LATEST("latest_news"),
    EPAPER("epaper_auto_download"),
    TEXT_TO_SPEECH("text_to_speech")
}
