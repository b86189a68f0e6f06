/*
 * Holds the decoded login response; every property has a default, so a key absent from the JSON
 * yields an empty string, empty list, false or zero, and only pushSegments may also be null.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class, and mySphId is read from the
 * "mySPHID" key.
 */
@Keep
@Serializable
data class BaasLoginData(
  val token: String = "",
  val aoVisitorId: String = "",
  val userType: String = "",
  val pushSegments: List<String>? = emptyList(),
  @SerialName("mySPHID") val mySphId: String = "",
  val emailAddress: String = "",
  val contactKey: String = "",
  val services: List<BaasServices> = emptyList(),
  val serviceflags: String = "",
  val visitorCategory: String = "",
  val mySPHRefreshToken: String = "",
  val username: String = "",
  val providerType: String = "",
  val sessionId: String = "",
  val showConsent: Boolean = false,
  val linkedUserId: String = "",
  val subscriberType: Int = 0,
  val connectedSessions: List<BaasConnectedSession> = emptyList()
)
