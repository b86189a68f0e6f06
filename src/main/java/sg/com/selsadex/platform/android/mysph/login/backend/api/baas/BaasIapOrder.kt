/*
 * Serializable in-app purchase order whose defaults are provider Google and no correlation ids.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BaasIapOrder(val provider: String = "Google", val correlationId: List<String> = emptyList())
