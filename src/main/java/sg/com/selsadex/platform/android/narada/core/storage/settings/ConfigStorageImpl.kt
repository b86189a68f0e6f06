package sg.com.selsadex.platform.android.narada.core.storage.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import sg.com.selsadex.platform.android.narada.core.backend.data.ConfigDetail

/** Keeps the config topics and the notification switch in the config DataStore. */
internal class ConfigStorageImpl(
    context: Context,
    private val dataStore: DataStore<Preferences> = context.configsDataStore,
) : ConfigStorage {
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(ConfigDetail.serializer())
    private val topicsKey = stringPreferencesKey(ConfigStorage.CONFIG_TOPICS_KEY)
    private val enabledKey = booleanPreferencesKey(NOTIFICATIONS_ENABLED_KEY)

    override suspend fun getConfigTopics(): List<ConfigDetail> = getConfigFlow().first()

    override suspend fun saveConfigTopics(topics: List<ConfigDetail>) {
        dataStore.edit { it[topicsKey] = json.encodeToString(serializer, topics) }
    }

    override fun getConfigFlow(): Flow<List<ConfigDetail>> =
        dataStore.data.map { prefs -> prefs[topicsKey]?.let { json.decodeFromString(serializer, it) } ?: emptyList() }

    override suspend fun getNotificationsEnabled(): Boolean = getNotificationsEnabledFlow().first()

    override fun getNotificationsEnabledFlow(): Flow<Boolean> = dataStore.data.map { it[enabledKey] ?: false }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        dataStore.edit { it[enabledKey] = enabled }
    }

    private companion object {
        const val NOTIFICATIONS_ENABLED_KEY = "prefs_notifications_enabled"
    }
}
