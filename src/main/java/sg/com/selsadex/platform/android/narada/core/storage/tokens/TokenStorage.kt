package sg.com.selsadex.platform.android.narada.core.storage.tokens

import kotlinx.coroutines.flow.SharedFlow

/**
 * Interface for managing token storage.
 *
 * Provides methods to save, retrieve, clear, and observe tokens.
 */
internal interface TokenStorage {
    /** Returns the stored token for the given [key], or null if not found. */
    suspend fun getToken(key: String): String?

    /**
     * Returns the stored token for the given [key] synchronously.
     */
    fun getCachedToken(key: String): String?

    /** Saves the given [token] for the specified [key] in storage. */
    suspend fun saveToken(key: String, token: String)

    /** Clears the token for the specified [key]. */
    suspend fun clearToken(key: String)

    /** Clears all stored tokens. */
    suspend fun clearAllTokens()

    /** Returns all managed tokens as a Map of [key, value] pairs. */
    suspend fun getAllTokens(): Map<String, String>

    /**
     * Returns a [SharedFlow] of [TokenChangeEvent]s. A new event is emitted whenever
     * a token is saved or cleared. Filter by [TokenChangeEvent.key] to observe specific tokens.
     *
     * @see getAllTokens
     */
    fun getTokenChanges(): SharedFlow<TokenChangeEvent>

    /** Returns whether a token fetch is pending. */
    suspend fun getPendingFetchStatus(): Boolean

    /** Saves the pending fetch status. */
    suspend fun savePendingFetchStatus(pending: Boolean)
}
