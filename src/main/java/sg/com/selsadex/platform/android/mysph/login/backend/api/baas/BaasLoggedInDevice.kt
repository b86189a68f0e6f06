package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Represents a logged in device for the response.
 */
@Serializable
@Keep
data class BaasLoggedInDevice(
    val connectedOn: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val sessionId: String = ""
)
