/*
 * Push update body mapping provider keys to strings; decodes as an empty map when absent.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PushApiUpdateData(
    val providers: Map<String, String> = emptyMap(),
)
