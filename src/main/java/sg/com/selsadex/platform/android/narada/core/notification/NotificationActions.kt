/*
 * Action keys; AUTO_DOWNLOAD maps to the string key "autodownload".
 */
package sg.com.selsadex.platform.android.narada.core.notification

enum class NotificationActions(val key: String) {
    AUTO_DOWNLOAD("autodownload"),
}
