/*
 * Deserialized logout reply; every field defaults to null, so absent JSON keys decode without
 * error.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasLogoutResponse(
    val code: Int? = null,
    val data: List<BaasLogoutData>? = null,
    val message: String? = null
)
