package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response from the IDPF Purchase Link API
 */
@Keep
@Serializable
data class IdpfLinkPurchaseResponse(
    @SerialName("token") val token: String = "",
    @SerialName("aoVisitorId") val aoVisitorId: String = "",
    @SerialName("userType") val userType: String = "",
    @SerialName("serviceflags") val serviceFlags: String = "",
    @SerialName("visitorCategory") val visitorCategory: String = "",
    @SerialName("subscriberType") val subscriberType: Int = 0,
    @SerialName("prompt") val prompt: String = "none",
    @SerialName("message") val message: String = "",
)
