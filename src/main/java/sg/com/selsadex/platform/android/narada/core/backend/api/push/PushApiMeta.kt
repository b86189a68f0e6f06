/*
 * Serializable metadata with an optional timestamp and request ID, each null when missing from the
 * payload.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PushApiMeta(
    @SerialName("timestamp") val timestamp: String? = null,
    @SerialName("requestId") val requestId: String? = null,
)
