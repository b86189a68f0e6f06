/*
 * Describes one logged-in device session; every field has a default, so JSON with missing keys
 * still deserializes.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoggedInDevice(
        val connectedOn: String = "",
        val deviceId: String = "",
        val deviceName: String = "",
        val sessionId: String = ""
)
