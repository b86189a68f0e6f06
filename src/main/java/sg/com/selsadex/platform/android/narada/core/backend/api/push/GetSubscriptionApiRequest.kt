/*
 * Serializable request body for fetching a device's push subscription; fields left unset default
 * to empty strings and the platform to "androidflex".
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class GetSubscriptionApiRequest(
    @SerialName("deviceId") val deviceId: String = "",
    @SerialName("platform") val platform: String = "androidflex",
    @SerialName("pub") val pub: String = ""
)
