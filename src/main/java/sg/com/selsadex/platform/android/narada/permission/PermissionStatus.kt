package sg.com.selsadex.platform.android.narada.permission

/** The state of the POST_NOTIFICATIONS permission. */
enum class PermissionStatus { GRANTED, DENIED }
