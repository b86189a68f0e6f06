/*
 * Holds credentials only in memory. One MutableStateFlow backs loginDataFlow, cachedData and
 * getData, so setData and clearData reach all three at once.
 */
package sg.com.selsadex.platform.android.mysph.login.storage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

internal class CredentialStorageDummyImpl : CredentialStorage {

    private val state = MutableStateFlow<LoginData?>(value = null)

    /**
     * Exposed read-only, so subscribers get the current value at once, starting from null.
     */
    override val loginDataFlow: StateFlow<LoginData?> = state

    override suspend fun clearData() {
        state.value = null
    }

    override val cachedData: LoginData?
        get() = state.value

    override suspend fun getData(): LoginData? {
        return state.value
    }

    override suspend fun setData(loginData: LoginData) {
        state.value = loginData
    }
}
