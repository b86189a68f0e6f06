/*
 * Holds a decoded push API reply: a status code, an optional message, and optional update data and
 * metadata, the latter read from "_meta".
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PushApiResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: PushApiUpdateData? = null, // Make it optional
    @SerialName("_meta")
    val meta: PushApiMeta? = null, // Make it optional
)
