/*
 * Groups the push API's editorial, autodownload and config entries; each list is empty when its
 * key is missing.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PushApiTopics(
    val editorial: List<TopicApiDetail> = emptyList(),
    val autodownload: List<AutodownloadApiDetail> = emptyList(),
    val config: List<ConfigApiDetail> = emptyList(),
)
