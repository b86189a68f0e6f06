/*
 * Serializable name, code and value strings; a missing field decodes as an empty string.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ConfigDetail(
    val name: String = "",
    val code: String = "",
    val value: String = ""
)
