package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the update-topics call: the device's provider tokens and its topic values by category.
 */
@Keep
@Serializable
data class UpdateSubscriptionApiRequest(
    @SerialName("deviceId") val deviceId: String = "",
    @SerialName("platform") val platform: String = "androidflex",
    @SerialName("pub") val pub: String = "",
    @SerialName("tokens") val tokens: Map<String, String> = mapOf(),
    @SerialName("topics") val topics: Map<String, Map<String, String>> = mapOf(),
    @SerialName("featureFlag") val featureFlag: FeatureFlagApi = FeatureFlagApi(),
)
