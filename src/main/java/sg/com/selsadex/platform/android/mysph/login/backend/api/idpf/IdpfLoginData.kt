/*
 * Holds a login response decoded with kotlinx.serialization, where every field is nullable with an
 * empty, false or zero default so that absent keys still decode. The raw "providerType" string
 * stays private and is read through a typed property.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.utils.ProviderType

@Serializable
@Keep
data class IdpfLoginData(
    val token: String? = "",
    val aoVisitorId: String? = "",
    val userType: String? = "",
    val pushSegments: List<String>? = emptyList(),
    @SerialName("mySPHID")
    val mySphId: String? = "",
    val emailAddress: String? = "",
    val gaUserType: Int? = 0,
    val iapLinked: Boolean? = false,
    val contactKey: String? = "",
    val services: List<IdpfServices>? = emptyList(),
    val serviceflags: String? = "",
    val visitorCategory: String? = "",
    val mySPHRefreshToken: String? = "",
    val username: String? = "",
    @SerialName("providerType")
    private val providerTypeString: String? = "",
    val sessionId: String? = "",
    val showConsent: Boolean? = false,
    val subscriberType: Int? = 0,
    val connectedSessions: List<IdpfConnectedSession>? = emptyList(),
) {
    /**
     * Recomputed on every access. A null string is passed to ProviderType.fromString as an empty
     * string.
     */
    val providerType: ProviderType
        get() = ProviderType.fromString(providerTypeString.orEmpty())
}
