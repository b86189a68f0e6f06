/*
 * Serializable group of name, code and value strings; each one decodes to an empty string when its
 * key is absent.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TopicDetail(
    val name: String = "",
    val code: String = "",
    val value: String = "",
)
