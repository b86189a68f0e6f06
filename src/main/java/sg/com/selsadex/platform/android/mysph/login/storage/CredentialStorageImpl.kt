package sg.com.selsadex.platform.android.mysph.login.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

/**
 * Keeps the user's [LoginData] as JSON in the SDK's DataStore ([STORE_NAME]) and mirrors it in
 * [cachedData] and [loginDataFlow].
 */
internal class CredentialStorageImpl(private val context: Context) : CredentialStorage {
    private val loginDataKey = stringPreferencesKey("login_data")
    private val json = Json { ignoreUnknownKeys = true }
    private val state = MutableStateFlow<LoginData?>(null)

    override val cachedData: LoginData?
        get() = state.value

    override val loginDataFlow: StateFlow<LoginData?>
        get() = state

    override suspend fun setData(loginData: LoginData) {
        context.dataStore.edit { it[loginDataKey] = json.encodeToString(LoginData.serializer(), loginData) }
        state.value = loginData
    }

    override suspend fun getData(): LoginData? {
        val stored = context.dataStore.data.first()[loginDataKey]
        return stored?.let { json.decodeFromString(LoginData.serializer(), it) }.also { state.value = it }
    }

    override suspend fun clearData() {
        context.dataStore.edit { it.remove(loginDataKey) }
        state.value = null
    }
}
