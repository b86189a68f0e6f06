/*
 * Decoded login reply; every field defaults to null, so absent JSON keys decode without failing.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IdpfLoginResponse(
    val code: Int? = null,
    val data: IdpfLoginData? = null,
    val message: String? = null,
    val errorCode: String? = null
)
