/*
 * Serializable purchase status record; absent fields decode to their defaults, so environmentType
 * falls back to production.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IAPStatus(
    val purchaseToken: String = "",
    val id: String = "",
    val environmentType: String = "production",
    val statusCode: Int = 0,
)
