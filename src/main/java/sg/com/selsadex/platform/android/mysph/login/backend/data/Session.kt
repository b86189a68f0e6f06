/*
 * Holds serializable device and session ids, each empty when its key is absent.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Session(
    val deviceId: String = "",
    val sessionId: String = ""
)
