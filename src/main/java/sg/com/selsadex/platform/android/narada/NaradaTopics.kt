package sg.com.selsadex.platform.android.narada

import sg.com.selsadex.platform.android.narada.core.backend.data.AutodownloadDetail
import sg.com.selsadex.platform.android.narada.core.backend.data.ConfigDetail
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicDetail

/** The device's push topics by category, as the push API or the cache gives them. */
data class NaradaTopics(
    val editorial: List<TopicDetail> = emptyList(),
    val autodownload: List<AutodownloadDetail> = emptyList(),
    val config: List<ConfigDetail> = emptyList(),
)
