/*
 * Serializable reply with a required code, while the device list and message fall back to empty
 * when absent.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasCheckDeviceResponse(
    val code: Int,
    val data: List<BaasLoggedInDevice>? = emptyList(),
    val message: String? = "",
)
