/*
 * Topic entry of three strings, each decoding to an empty string when its JSON key is missing.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TopicApiDetail(
    val name: String = "",
    val code: String = "",
    val value: String = "",
)
