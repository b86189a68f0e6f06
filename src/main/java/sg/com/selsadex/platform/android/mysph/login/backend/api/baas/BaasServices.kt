/*
 * Decodes a service reply; any missing key falls back to 0 or an empty string, and the JSON keys
 * servicecode and premium_token map onto camelCase properties.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasServices(
    val status: Int = 0,
    val resultCode: String = "",
    val message: String = "",
    val aoVisitorId: String = "",
    @SerialName("servicecode")val serviceCode: String = "",
    @SerialName("premium_token") val premiumToken: String = "",
)
