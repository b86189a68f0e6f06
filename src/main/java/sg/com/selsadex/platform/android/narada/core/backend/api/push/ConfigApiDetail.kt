/*
 * Holds a serializable name, code and value entry. Each missing field decodes as an empty string.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ConfigApiDetail(
    val name: String = "",
    val code: String = "",
    val value: String = ""
)
