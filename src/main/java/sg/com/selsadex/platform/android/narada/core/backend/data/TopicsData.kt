/*
 * Serializable holder of three topic lists; each defaults to empty, so an absent key decodes as an
 * empty list.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TopicsData(
    val editorial: List<TopicDetail> = emptyList(),
    val autodownload: List<AutodownloadDetail> = emptyList(),
    val config: List<ConfigDetail> = emptyList()
)
