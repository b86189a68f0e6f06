/*
 * A background WorkManager job that uploads the current user's frequency-capping activity data for
 * one SDK instance. doWork resolves the instance from the "moe_app_id" input and checks that
 * frequency capping settings exist. It then builds a JSON batch from the stored device-level data
 * and hands it to the repository only if the batch says it should be synced. Every path returns
 * the same Result.c() value, including the early aborts and any thrown exception.
 */
package com.moengage.inapp.internal.work

import android.content.Context
import androidx.annotation.Keep
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.logger.Logger
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.shouldSyncFrequencyCappingData
import com.moengage.inapp.internal.toCurrentUserFrequencyDataAsJson

@Keep
internal class UserActivityFrequencyDataSyncWork(
    context: Context,
    private val parameters: WorkerParameters
) : Worker(context, parameters) {

    private val tag = "InApp_11.2.1_UserActivityFrequencyDataSyncWork"

    override fun doWork(): Result {
        try {
            // Logger.print is used until the SDK instance is known; after that the instance's own
            // logger takes over.
            Logger.print { syncStartLogMessage() }
            val appId = parameters.inputData.getString("moe_app_id") ?: run {
                Logger.print(1) { "$tag doWork() : Cannot sync, instance id not found, aborting" }
                return Result.c()
            }
            val sdkInstance = SdkInstanceManager.getInstanceForAppId(appId) ?: run {
                Logger.print(1) { "$tag doWork() : Cannot sync, instance $appId not initialised, aborting" }
                return Result.c()
            }
            val repository = InAppInstanceProvider.getRepositoryForInstance(applicationContext, sdkInstance)
            if (repository.frequencyCappingSettings == null) {
                sdkInstance.logger.log { disabledSettingsLogMessage() }
                return Result.c()
            }
            // The stored device data may be null here, but the batch is still built, and
            // shouldSyncFrequencyCappingData alone decides whether the repository sync runs.
            val batch = toCurrentUserFrequencyDataAsJson(
                context = applicationContext,
                sdkInstance = sdkInstance,
                deviceData = repository.fetchStoredFrequencyCappingDeviceLevelData()
            )
            if (!batch.shouldSyncFrequencyCappingData()) {
                sdkInstance.logger.log { noDataToSyncLogMessage() }
                return Result.c()
            }

            repository.syncDeviceLevelFrequencyData(applicationContext, batch)
            sdkInstance.logger.log { syncCompletedLogMessage() }
            return Result.c()
        } catch (e: Throwable) {
            Logger.print(1, e) { doWorkLogMessage() }
            return Result.c()
        }
    }

    private fun syncStartLogMessage() = "$tag doWork() : will sync frequency capping user activity data"

    private fun noDataToSyncLogMessage() =
        "$tag doWork(): Frequency capping settings disabled or no data to sync, aborting sync"

    private fun disabledSettingsLogMessage() = "$tag doWork(): Frequency capping settings disabled"

    private fun syncCompletedLogMessage() = "$tag doWork(): Sync completed successfully."

    private fun doWorkLogMessage() = "$tag doWork(): "
}
