/*
 * Pairs a device id with a session id, both serializable and empty by default.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IdpfSession (

        val deviceId: String = "",

        val sessionId: String = ""
)
