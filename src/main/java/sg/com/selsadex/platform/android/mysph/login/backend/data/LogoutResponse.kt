/*
 * Serializable logout reply whose code and message both default to null when absent.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LogoutResponse(
    val code: Int? = null,
    val message: String? = null
)
