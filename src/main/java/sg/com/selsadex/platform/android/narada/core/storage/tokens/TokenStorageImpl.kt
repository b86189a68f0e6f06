package sg.com.selsadex.platform.android.narada.core.storage.tokens

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

/** Keeps the providers' push tokens in the tokens DataStore, with an in-memory copy for sync reads. */
internal class TokenStorageImpl(
    context: Context,
    private val dataStore: DataStore<Preferences> = context.tokenDataStore,
) : TokenStorage {
    private val cache = ConcurrentHashMap<String, String>()
    private val changes = MutableSharedFlow<TokenChangeEvent>(extraBufferCapacity = 16)

    override suspend fun getToken(key: String): String? =
        dataStore.data.first()[stringPreferencesKey(TOKEN_PREFIX + key)]?.also { cache[key] = it }

    override fun getCachedToken(key: String): String? = cache[key]

    override suspend fun saveToken(key: String, token: String) {
        dataStore.edit { it[stringPreferencesKey(TOKEN_PREFIX + key)] = token }
        cache[key] = token
        changes.emit(TokenChangeEvent(key))
    }

    override suspend fun clearToken(key: String) {
        dataStore.edit { it.remove(stringPreferencesKey(TOKEN_PREFIX + key)) }
        cache.remove(key)
        changes.emit(TokenChangeEvent(key))
    }

    override suspend fun clearAllTokens() {
        getAllTokens().keys.forEach { clearToken(it) }
    }

    override suspend fun getAllTokens(): Map<String, String> =
        dataStore.data.first().asMap().entries
            .filter { it.key.name.startsWith(TOKEN_PREFIX) }
            .associate { it.key.name.removePrefix(TOKEN_PREFIX) to it.value.toString() }

    override fun getTokenChanges(): SharedFlow<TokenChangeEvent> = changes

    override suspend fun getPendingFetchStatus(): Boolean = dataStore.data.first()[PENDING_FETCH_KEY] ?: false

    override suspend fun savePendingFetchStatus(pending: Boolean) {
        dataStore.edit { it[PENDING_FETCH_KEY] = pending }
    }

    private companion object {
        const val TOKEN_PREFIX = "token_"
        val PENDING_FETCH_KEY = booleanPreferencesKey("prefs_token_pending_fetch")
    }
}
