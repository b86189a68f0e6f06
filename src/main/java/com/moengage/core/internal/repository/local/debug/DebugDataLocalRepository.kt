package com.moengage.core.internal.repository.local.debug

import com.moengage.core.internal.model.crashtracker.CrashData
import com.moengage.core.internal.model.database.entity.CrashDataEntity
import com.moengage.core.internal.model.database.entity.SyncedCrashEntity
import com.moengage.core.internal.model.logging.DebuggerLogConfig

/**
 * Local storage for debugger log config and session, crash data awaiting sync, and records of
 * crashes already synced.
 */
internal interface DebugDataLocalRepository {
    /**
     * Delete log config cached in preference.
     */
    fun deleteDebuggerLogConfig()

    /**
     * Get current log session Id
     */
    fun getDebuggerSessionId(): String?

    /**
     * Stores current session Id for log config.
     */
    fun storeDebuggerSessionId(sessionId: String)

    /**
     * Terminates the current session Id for log upload.
     */
    fun removeDebuggerSessionId()

    /**
     * Store log debugger config.
     */
    fun storeDebuggerLogConfig(debuggerConfig: DebuggerLogConfig)

    /**
     * Returns log config for debugger.
     */
    fun getDebuggerLogConfig(): DebuggerLogConfig?

    /**
     * Store state for debug log.
     */
    fun storeDebugLogStatus(state: Boolean)

    /**
     * Check if debugging is enabled for current SDK instance.
     */
    fun isDebugLogEnabled(): Boolean

    /**
     * Looks up by the full stack trace text, whereas isCrashSynced takes a hash.
     */
    fun isCrashDataSaved(crashStackTrace: String): Boolean

    fun saveCrashData(crashDataEntity: CrashDataEntity): Boolean

    fun deleteAllCrashData(): Boolean

    fun deleteCrashData(crashDataEntities: List<CrashDataEntity>): Int

    fun getCrashData(batchSize: Int): List<CrashData>

    fun isCrashSynced(crashHash: String): Boolean

    fun saveSyncedCrashData(syncedCrashEntity: SyncedCrashEntity): Boolean

    /**
     * Expiry is judged against the currentTime passed in by the caller.
     */
    fun deleteExpiredSyncedCrashes(currentTime: Long): Boolean

    fun deleteAllSyncedCrashes(): Boolean

    fun removeDebugExpiredData()
}
