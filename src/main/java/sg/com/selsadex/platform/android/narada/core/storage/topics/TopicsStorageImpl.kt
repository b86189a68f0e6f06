package sg.com.selsadex.platform.android.narada.core.storage.topics

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import sg.com.selsadex.platform.android.commonutil.datastore.noBackupPreferencesDataStore
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicDetail
import sg.com.selsadex.platform.android.narada.core.storage.InternalTopicValues

private const val DATA_STORE_NAME = "sg.sph.com.platform.android.narada.topics"

internal val Context.topicsDataStore: DataStore<Preferences> by noBackupPreferencesDataStore(name = DATA_STORE_NAME)

internal class TopicsStorageImpl(
    context: Context,
    private val dataStore: DataStore<Preferences> = context.topicsDataStore,
) : TopicsStorage {
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(TopicDetail.serializer())

    override suspend fun getEditorialTopics(): List<TopicDetail> =
        dataStore.data.first()[TOPICS_KEY]?.let { json.decodeFromString(serializer, it) } ?: emptyList()

    override suspend fun saveEditorialTopics(topics: List<TopicDetail>) {
        dataStore.edit { it[TOPICS_KEY] = json.encodeToString(serializer, topics) }
    }

    override suspend fun saveEditorialTopic(topicCode: String, subscribed: Boolean) {
        val value = InternalTopicValues.toValue(subscribed).value
        val current = getEditorialTopics()
        val updated = if (current.any { it.code == topicCode }) {
            current.map { if (it.code == topicCode) it.copy(value = value) else it }
        } else {
            current + TopicDetail(code = topicCode, value = value)
        }
        saveEditorialTopics(updated)
        savePendingSyncStatus(true)
    }

    override suspend fun getPendingSyncStatus(): Boolean = dataStore.data.first()[PENDING_SYNC_KEY] ?: false

    override suspend fun savePendingSyncStatus(pending: Boolean) {
        dataStore.edit { it[PENDING_SYNC_KEY] = pending }
    }

    // A cache never fetched counts as not validated.
    override suspend fun getPendingFetchStatus(): Boolean = dataStore.data.first()[PENDING_FETCH_KEY] ?: true

    override suspend fun savePendingFetchStatus(pending: Boolean) {
        dataStore.edit { it[PENDING_FETCH_KEY] = pending }
    }

    private companion object {
        val TOPICS_KEY = stringPreferencesKey("prefs_editorial_topics")
        val PENDING_SYNC_KEY = booleanPreferencesKey("prefs_topics_pending_sync")
        val PENDING_FETCH_KEY = booleanPreferencesKey("prefs_topics_pending_fetch")
    }
}
