package sg.com.selsadex.platform.android.narada.usecases

/** Why the stored notification switch changed without the user turning it. */
enum class NotificationChangeCause {
    /** The system permission was revoked. */
    PERMISSION_REVOKED,

    /** The system permission was granted. */
    PERMISSION_GRANTED,
}
