/*
 * Wraps a serializable OneSignal notification and converts it into a NaradaNotificationPayload
 * tagged with the OneSignal provider key. Values in the notification's additionalData JSON take
 * precedence over the notification's own fields. Missing url, title and body become empty strings.
 */
package sg.com.selsadex.platform.android.narada.core.models

import androidx.annotation.Keep
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import org.json.JSONObject
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderType
import unnamed.OneSignalNotification

/**
 * Data class representing the OneSignal payload structure.
 */
@Serializable
@Keep
data class OneSignalPayload(
    @Polymorphic
    val notification: OneSignalNotification,
) {

    /**
     * Convert the OneSignal payload into a [NaradaNotificationPayload] with safe defaults.
     */
    internal fun toNaradaNotificationPayload(): NaradaNotificationPayload {
        val notificationData = notification.additionalData

        // A url in additionalData wins over launchUrl; if neither is present, the url is empty.
        val deeplinkUrl = notificationData.stringFrom(key = KEY_URL)
            ?: notification.launchUrl.orEmpty()
        // Falls back to sentTime, rendered as text, when additionalData has no usable time.
        val timestamp = notificationData.stringFrom(key = KEY_TIME)
            ?: notification.sentTime.toString()
        val largeIcon = notification.largeIcon
        val title = notification.title.orEmpty()
        val shouldOpenInBrowser = notificationData.coerceBoolean(key = KEY_LAUNCH_IN_BROWSER)
        val body = notification.body.orEmpty()

        return NaradaNotificationPayload(
            url = deeplinkUrl,
            time = timestamp,
            largeIconUrl = largeIcon,
            title = title,
            launchInBrowser = shouldOpenInBrowser,
            message = body,
            bigPictureIconUrl = "",
            source = PushProviderType.ONE_SIGNAL.key,
        )
    }

    private fun JSONObject?.stringFrom(key: String): String? {
        // Returns null for an absent key, a JSON null or an empty string, so the callers' elvis
        // fallbacks apply. Non-string values come back through toString.
        return this?.takeIf { it.has(key) && !it.isNull(key) }
            ?.opt(key)
            ?.toString()
            ?.takeIf { it.isNotEmpty() }
    }

    private fun JSONObject?.coerceBoolean(key: String): Boolean {
        val value = this?.takeIf { it.has(key) && !it.isNull(key) }?.opt(key) ?: return false

        // Accepts loose encodings: "TRUE" gives true, 2 gives true, 0 gives false. 0.5 truncates
        // to 0 and so gives false, and any other type gives false.
        return when (value) {
            is Boolean -> value
            is String -> value.equals("true", ignoreCase = true)
            is Number -> value.toInt() != 0
            else -> false
        }
    }

    private companion object {
        private const val KEY_LAUNCH_IN_BROWSER = "launchinbrowser"
        private const val KEY_TIME = "time"
        private const val KEY_URL = "url"
    }
}
