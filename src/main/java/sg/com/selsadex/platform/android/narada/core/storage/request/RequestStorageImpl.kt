package sg.com.selsadex.platform.android.narada.core.storage.request

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest

/** Keeps the last request the server accepted, and the identity it was sent for. */
internal class RequestStorageImpl(
    context: Context,
    private val dataStore: DataStore<Preferences> = context.requestDataStore,
) : RequestStorage {
    private val json = Json { ignoreUnknownKeys = true }
    private val requestKey = stringPreferencesKey(RequestStorage.LAST_SYNCED_REQUEST_KEY)
    private val identityKey = stringPreferencesKey(RequestStorage.LAST_SYNC_IDENTITY_KEY)

    override suspend fun getLastSyncedRequest(): UpdateSubscriptionRequest? =
        dataStore.data.first()[requestKey]?.let { json.decodeFromString(UpdateSubscriptionRequest.serializer(), it) }

    override suspend fun saveLastSyncedRequest(request: UpdateSubscriptionRequest) {
        dataStore.edit { it[requestKey] = json.encodeToString(UpdateSubscriptionRequest.serializer(), request) }
    }

    override suspend fun invalidate() {
        dataStore.edit { it.remove(requestKey) }
    }

    override suspend fun clearIfIdentityChanged(identity: String) {
        val stored = dataStore.data.first()[identityKey]
        if (stored != identity) {
            invalidate()
            dataStore.edit { it[identityKey] = identity }
        }
    }
}
