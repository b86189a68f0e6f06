/*
 * Maps two channel entries, EPAPER and LATEST, to lowercase string keys.
 */
package sg.com.selsadex.platform.android.narada.core.notification

enum class NotificationChannelID(val key: String) {
    EPAPER("epaper"),
    LATEST("latest")
}
