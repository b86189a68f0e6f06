/*
 * Models a push topics reply decoded with kotlinx.serialization; every field has a default, so a
 * missing JSON key still decodes.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PushApiTopicsResponse(
    val code: Int = 0,
    val message: String? = null,
    val topics: PushApiTopics = PushApiTopics(),
    @SerialName("_meta")
    val meta: PushApiMeta? = null,
)
