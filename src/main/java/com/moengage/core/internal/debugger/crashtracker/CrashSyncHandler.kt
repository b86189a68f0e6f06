/*
 * Uploads stored crash records to the backend as remote logs, one handler per SDK instance id,
 * cached in the companion's provider. syncPendingCrashLogsAsync submits a job that runs the
 * blocking syncPendingCrashLogs. That method holds the handler's lock, checks the remote crash
 * tracker flag, then loops: it reads up to 30 crash rows, turns each into a RemoteLog carrying a
 * "meta" field, uploads the batch, and on success saves and deletes those rows. The loop stops on
 * an empty batch or a failed upload, and any throwable is logged rather than rethrown.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.logging.RemoteLog
import com.moengage.core.internal.model.logging.RemoteMessage
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.deviceManufacturer
import com.moengage.core.internal.utils.deviceModel
import unnamed.ComponentRegistry
import unnamed.JobTask
import unnamed.LogField
import unnamed.PlatformLogLevel
import unnamed.addString
import unnamed.currentTimeMillis

internal class CrashSyncHandler private constructor(private val context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "Core_CrashSyncHandler"

    @WorkerThread
    internal fun syncPendingCrashLogs() {
        try {
            sdkInstance.logger.print { "$tag syncPendingCrashLogs(): " }
            // Serialises syncs on this handler, so two jobs for the same instance cannot read and
            // upload the same rows at once.
            synchronized(this) {
                if (!sdkInstance.remoteConfig.crashTrackerConfig.status) {
                    sdkInstance.logger.print { "$tag syncPendingCrashLogs(): Crash tracker not enabled" }
                    return
                }
                val repository =
                    CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)

                // Exits only by return or exception, so progress relies on deleteSyncedCrashes
                // removing the batch; e.g. 45 pending rows would go up as 30, then 15, then an
                // empty read ends it.
                while (true) {
                    repository.getCrashData(30).let { crashData ->
                        if (crashData.isEmpty()) {
                            sdkInstance.logger.print { "$tag syncPendingCrashLogs(): no remaining crashes to sync" }
                            return
                        }
                        val logInfoList = crashData.map {
                            // The log timestamp is the upload time; the crash's own time travels
                            // inside the meta field.
                            RemoteLog(
                                "crash",
                                currentTimeMillis().toString(),
                                RemoteMessage(
                                    "",
                                    getCrashLogData(it.crashId, it.time.toString()),
                                    it.trace
                                )
                            )
                        }
                        // On failure nothing is saved or deleted, so the same rows are retried on
                        // the next sync.
                        repository.syncLogs(logInfoList).let { isSuccess ->
                            if (!isSuccess) {
                                sdkInstance.logger.print { "$tag syncPendingCrashLogs(): failed to sync log" }
                                return
                            }
                            // Saved before deletion, so a batch is recorded before it leaves the
                            // pending set.
                            repository.saveSyncedCrashData(crashData)
                            repository.deleteSyncedCrashes(crashData)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag syncPendingCrashLogs(): " }
        }
    }

    internal fun syncPendingCrashLogsAsync() {
        try {
            sdkInstance.logger.print { "$tag syncPendingCrashLogsAsync(): " }
            sdkInstance.taskHandler.submit(JobTask("TAG_SYNC_CRASH_LOG", true) {
                syncPendingCrashLogs()
            })
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag syncPendingCrashLogsAsync(): " }
        }
    }

    @VisibleForTesting
    internal fun getCrashLogData(crashId: String, crashTime: String): List<LogField> {
        return listOf(
            LogField(
                "meta",
                ComponentRegistry().apply {
                    addString("crashId", crashId)
                    addString("crashTime", crashTime)
                    addString("manufacturer", deviceManufacturer())
                    addString("model", deviceModel)
                    addString("appState", CoreUtils.getAppState())
                }.toSnapshot().toString()
            )
        )
    }

    internal companion object {

        private val provider = CachedInstanceProvider<CrashSyncHandler>()

        @JvmSynthetic
        @VisibleForTesting
        internal fun clearCache() = provider.clear()

        @JvmSynthetic
        internal fun getInstance(context: Context, sdkInstance: SdkInstance): CrashSyncHandler {
            // An existing handler for this instance id is returned as is, so the first context
            // passed is the one kept.
            return provider.getOrPut(sdkInstance.instanceMeta.instanceId) {
                CrashSyncHandler(context, sdkInstance)
            }
        }

        @JvmSynthetic
        internal fun removeInstance(instanceId: String) = provider.removeInstance(instanceId)
    }
}
