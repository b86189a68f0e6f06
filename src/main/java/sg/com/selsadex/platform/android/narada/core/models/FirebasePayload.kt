/*
 * Holds a push payload decoded with kotlinx.serialization and turns it into a
 * NaradaNotificationPayload, replacing null text fields with empty strings and a null
 * launchinbrowser with false, and marking the result with the Firebase provider key.
 */
package sg.com.selsadex.platform.android.narada.core.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderType

@Keep
@Serializable
data class FirebasePayload(
    val firebase: Boolean? = false,
    val url: String? = "",
    val time: String? = "",
    val licon: String? = "",
    val bicon: String? = "",
    val sound: String? = "",
    val title: String = "",
    val launchinbrowser: Boolean? = false,
    val message: String? = "",
    val action: String? = "",
    val date: String? = "",
    val pub: String? = "",
    val issueIdAndroid: String? = "",
) {
    /**
     * The licon and bicon values pass through as they are and may stay null. The title field is
     * non-null, so it needs no default. For example, launchinbrowser = null gives launchInBrowser
     * = false.
     */
    internal fun toNaradaNotificationPayload(): NaradaNotificationPayload = NaradaNotificationPayload(
        url = url.orEmpty(),
        time = time.orEmpty(),
        largeIconUrl = licon,
        bigPictureIconUrl = bicon,
        sound = sound.orEmpty(),
        title = title,
        launchInBrowser = launchinbrowser ?: false,
        message = message.orEmpty(),
        action = action.orEmpty(),
        date = date.orEmpty(),
        pub = pub.orEmpty(),
        source = PushProviderType.FIREBASE.key,
        issueIdAndroid = issueIdAndroid.orEmpty(),
    )
}
