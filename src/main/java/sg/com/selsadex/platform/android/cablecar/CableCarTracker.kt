package sg.com.selsadex.platform.android.cablecar

/**
 * Tracker for [CableCarEvent]s, set up with a config and a user id.
 */
interface CableCarTracker {
    fun withConfig(cableCarConfig: CableCarConfig): CableCarTracker

    /** Remembers the MySPH user id; a blank id forgets it. */
    fun setUserId(userId: String)

    /** Fetches the user's audience segments (the cached ones when they can't be fetched). */
    suspend fun sendEvent(): List<String>

    fun track(event: CableCarEvent, payload: Map<String, Any?>)
}
