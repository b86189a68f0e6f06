/*
 * Holds a login response decoded with kotlinx.serialization, plus helpers that derive login state
 * and whether every listed service succeeded.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, and SerialName maps the
 * mySPHID and providerType keys onto differently named properties.
 */
@Keep
@Serializable
data class LoginData(
    val token: String = "",
    val aoVisitorId: String = "",
    val userType: String = "",
    val pushSegments: List<String>? = emptyList(),
    @SerialName("mySPHID")
    val mySphId: String = "",
    val emailAddress: String = "",
    val contactKey: String = "",
    val services: List<Services> = emptyList(),
    val serviceflags: String = "",
    val visitorCategory: String = "",
    val mySPHRefreshToken: String = "",
    val username: String = "",
    @SerialName("providerType")
    val providerTypeString: String = "",
    val sessionId: String = "",
    val showConsent: Boolean = false,
    val subscriberType: Int = 0,
    val connectedSessions: List<ConnectedSession> = emptyList(),
) {
    /**
     * Only sessionId decides this, so a payload with a token but no sessionId counts as logged
     * out.
     */
    fun isLoggedIn(): Boolean = sessionId.isNotEmpty()

    // True when every service reports status 200 with result code "OK".
    fun allPurchasesLinked(): Boolean = services.find {
        // An empty services list finds nothing and so returns true.
        !(it.status == 200 && it.resultCode == "OK")
    } == null
}
