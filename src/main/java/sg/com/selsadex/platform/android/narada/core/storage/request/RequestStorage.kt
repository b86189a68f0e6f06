package sg.com.selsadex.platform.android.narada.core.storage.request

import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest

/**
 * Interface for managing the persistence of the last synced subscription request.
 *
 * This interface provides a contract for operations to store, retrieve, and clear
 * the last synced request.
 */
internal interface RequestStorage {
    companion object {
        /**
         * Key for the last synced request snapshot, which invalidate clears.
         */
        const val LAST_SYNCED_REQUEST_KEY = "prefs_last_synced_request"
        /**
         * Holds the identity the cached request belongs to; clearIfIdentityChanged compares
         * against it and invalidates the request when a different identity arrives.
         */
        const val LAST_SYNC_IDENTITY_KEY = "prefs_last_sync_identity"
    }

    /**
     * Returns the last cached [UpdateSubscriptionRequest], or null if no request has been stored yet.
     */
    suspend fun getLastSyncedRequest(): UpdateSubscriptionRequest?

    /**
     * Stores a new snapshot of [UpdateSubscriptionRequest].
     *
     * @param request The [UpdateSubscriptionRequest] to be stored.
     */
    suspend fun saveLastSyncedRequest(request: UpdateSubscriptionRequest)

    /**
     * Clears the stored last synced request.
     */
    suspend fun invalidate()

    /**
     * Compares the existing cached request's identity with the provided [identity].
     * If not the same, it will invalidate the cached request.
     */
    suspend fun clearIfIdentityChanged(identity: String)
}
