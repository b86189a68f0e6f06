/*
 * Decoded logout reply with only status and error fields; absent keys decode as null.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IdpfLogoutResponse(
    val code: Int? = null,
    val errorCode: String? = null,
    val message: String? = null
)
