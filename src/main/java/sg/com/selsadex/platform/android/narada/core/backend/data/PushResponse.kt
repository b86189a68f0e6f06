/*
 * Serializable reply with a numeric code and an optional message; missing keys decode to 0 and
 * null.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PushResponse(
    val code: Int = 0,
    val message: String? = null,
)
