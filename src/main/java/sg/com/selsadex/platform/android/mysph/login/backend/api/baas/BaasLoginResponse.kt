/*
 * Decoded login reply where every key is optional, so a response missing any field still parses.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasLoginResponse(
    val code: Int? = null,
    val data: BaasLoginData? = null,
    val message: String? = null,
    val resultCode: String? = "",
)
