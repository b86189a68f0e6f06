package com.moengage.inapp.internal.model.enums

/**
 * Enumeration representing types of user frequency capping activity sync.
 *
 * - **[SCHEDULED]**: Scheduled sync of user's frequency capping activity.
 * - **[ON_LOGOUT]**: Sync of user's frequency capping activity on logout.
 */
internal enum class UserFrequencyCappingActivitySyncType {
    /**
     * Declaration order fixes the ordinals: SCHEDULED is 0, ON_LOGOUT is 1.
     */
    SCHEDULED, ON_LOGOUT
}
