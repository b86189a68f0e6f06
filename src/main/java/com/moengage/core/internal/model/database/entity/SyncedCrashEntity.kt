/*
 * Immutable record of one synced crash: its id, a hashed trace string and the time it was synced.
 */
package com.moengage.core.internal.model.database.entity

internal data class SyncedCrashEntity(
    val id: Int,
    val hashedTrace: String,
    val syncedTime: Long,
)
