/*
 * Serializable envelope of code, optional message and nullable TopicsData; absent fields decode to
 * their defaults.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TopicsResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: TopicsData? = null
)
