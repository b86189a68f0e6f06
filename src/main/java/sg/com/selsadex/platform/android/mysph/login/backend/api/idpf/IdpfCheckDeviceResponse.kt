package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Response from the IDPF device check.
 */
@Serializable
@Keep
data class IdpfCheckDeviceResponse(
    val code: Int? = null,
    val errorCode: String? = null,
    val data: List<IdpfLoggedInDevice>? = emptyList(),
    val message: String? = null,
)
