package sg.com.selsadex.platform.android.narada.core

/** Where turning push on must send the user first: the OS permission prompt or the app's notification settings. */
enum class NotificationRedirect {
    OS_PERMISSION_PROMPT,
    NOTIFICATION_SETTINGS,
}
