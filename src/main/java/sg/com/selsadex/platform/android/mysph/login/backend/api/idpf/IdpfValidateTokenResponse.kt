/*
 * Models a token check reply whose fields are all nullable, defaulting to null code, empty message
 * and false validJwt.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IdpfValidateTokenResponse(

        val code: Int? = null,

        val message: String? = "",

        val validJwt: Boolean? = false
)
