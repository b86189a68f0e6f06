/*
 * Serializable request whose fields all have defaults, so a no-argument construction is complete;
 * the platform defaults to PUSH_PLATFORM_ANDROID.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, sdkVersion uses the key sdk-version, and the other fields use their property names.
 */
@Keep
@Serializable
data class GetSubscriptionRequest(
    val deviceId: String = "",
    val platform: String = PUSH_PLATFORM_ANDROID,
    val pub: String = "",
    val appVersion: String = "",
    @SerialName("sdk-version") val sdkVersion: String = "1.0.5",
)
