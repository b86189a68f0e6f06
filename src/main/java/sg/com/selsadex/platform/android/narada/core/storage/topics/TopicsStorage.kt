package sg.com.selsadex.platform.android.narada.core.storage.topics

import sg.com.selsadex.platform.android.narada.core.backend.data.TopicDetail

/**
 * The editorial topics as last fetched or changed, with two flags: a local change not yet synced
 * (pending sync) and a cache not yet validated by a successful fetch (pending fetch).
 */
internal interface TopicsStorage {
    suspend fun getEditorialTopics(): List<TopicDetail>

    suspend fun saveEditorialTopics(topics: List<TopicDetail>)

    /** Changes one stored topic and marks a pending sync; an unknown code is added. */
    suspend fun saveEditorialTopic(topicCode: String, subscribed: Boolean)

    suspend fun getPendingSyncStatus(): Boolean

    suspend fun savePendingSyncStatus(pending: Boolean)

    suspend fun getPendingFetchStatus(): Boolean

    suspend fun savePendingFetchStatus(pending: Boolean)
}
