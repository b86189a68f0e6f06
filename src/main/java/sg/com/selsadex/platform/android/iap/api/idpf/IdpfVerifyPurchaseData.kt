/*
 * Models a purchase-verification payload decoded with kotlinx.serialization.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode as empty values; serviceFlags maps the
 * lowercase serviceflags key.
 */
@Serializable
@Keep
data class IdpfVerifyPurchaseData(
    val token: String = "",
    val aoVisitorId: String = "",
    val userType: String = "",
    @SerialName("serviceflags")
    val serviceFlags: String = "",
    val visitorCategory: String = "",
    val providerType: String = "",
    val subscriberType: Int = 0,
    val prompt:String = "",
    val iapStatus: List<IAPStatus> = emptyList()
)
