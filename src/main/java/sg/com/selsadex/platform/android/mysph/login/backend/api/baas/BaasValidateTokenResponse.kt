package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasValidateTokenResponse(
    val code: Int? = null,
    val message: String? = "",
    val validJwt: Boolean? = false,
)
