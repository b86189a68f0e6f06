package sg.com.selsadex.platform.android.narada.core.providers

/**
 * Enum representing the supported internal push notification providers.
 *
 * @property key The unique string identifier for each provider.
 */
enum class PushProviderType(val key: String) {
    /** Firebase Cloud Messaging (FCM) */
    FIREBASE("firebase"),


    /** OneSignal push notification provider */
    ONE_SIGNAL("onesignal"),


    /** MoEngage push notification provider */
    MOENGAGE("moengage")
}
