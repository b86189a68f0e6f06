/*
 * Defines a kotlinx-serializable payload in which every field has a default, so
 * UpdateSubscriptionRequest() can be built without arguments.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpdateSubscriptionRequest(
    val deviceId: String = "",
    val platform: String = "androidflex",
    val pub: String = "",
    val tokens: Map<String, String> = mapOf(),
    val topics: Map<String, Map<String, String>> = mapOf(),
    val appVersion: String = "",
    @SerialName("sdk-version") val sdkVersion: String = "1.0.5",
    val featureFlag: FeatureFlag = FeatureFlag(),
)
