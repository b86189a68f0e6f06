package sg.com.selsadex.platform.android.panoptes.config

data class GfkConfig(
    val configUrl: String,
    val mediaId: String,
) {
    /** The user's subscription state reported to GfK. */
    enum class UserSubscriptionType {
        Paid,
        Lite,
        Registered,
        LoggedOut,
    }
}
