/*
 * Holds one shared string constant, the key enablePushNotifications.
 */
package sg.com.selsadex.platform.android.narada.core.providers

object ProvidersConstants {

    const val ENABLE_PUSH_NOTIFICATIONS = "enablePushNotifications"
}
