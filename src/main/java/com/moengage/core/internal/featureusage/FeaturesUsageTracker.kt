/*
 * Keeps an in-memory map of feature usage key/value pairs for each SDK instance and hands it out
 * for syncing when it has changed or the sync version calls for it. The companion caches one
 * tracker per instance id. addUsageInfo and setupUsageTracker do their work as jobs on the
 * instance's task handler, while getUsage is meant to be called from a worker thread.
 * setupUsageTracker either loads the stored map or wipes storage when the stored sync version
 * differs from the current one. getUsage saves the map and clears the change flag before returning
 * it.
 */
package com.moengage.core.internal.featureusage

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.data.shouldTrackUsageMetaData
import com.moengage.core.internal.model.SdkInstance
import unnamed.LogLevel

internal class FeaturesUsageTracker private constructor(
    private val sdkInstance: SdkInstance,
    private val context: Context
) {

    private val tag = "Core_${FeaturesUsageTracker::class.java.simpleName}"

    /**
     * Shared by the task handler jobs and getUsage, which returns this same mutable map object
     * rather than a copy.
     */
    private val usageInfos = mutableMapOf<String, String>()

    /**
     * Set when addUsageInfo changes a value and cleared once getUsage has saved the map; while
     * set, it forces a sync even when the version check alone would skip it.
     */
    private var hasUsageInfoUpdated: Boolean = false

    fun addUsageInfo(usageInfo: Map<String, String>) {
        sdkInstance.taskHandler.execute {
            sdkInstance.logger.print { "$tag addUsageInfo(): $usageInfo" }
            try {
                usageInfo.forEach {
                    // Only new keys or changed values count: re-adding {"a" to "1"} when "a"
                    // already maps to "1" leaves both the map and the flag untouched.
                    if (usageInfos[it.key] != it.value) {
                        sdkInstance.logger.print(LogLevel.DEBUG) {
                            "$tag addUsageInfo(): Adding key ${it.key} with value ${it.value}"
                        }
                        usageInfos[it.key] = it.value
                        hasUsageInfoUpdated = true
                    }
                }
            } catch (ex: Throwable) {
                sdkInstance.logger.print(LogLevel.ERROR, ex) { "$tag addUsageInfo(): " }
            }
        }
    }

    @WorkerThread
    internal fun getUsage(lastSyncVersion: Int, currentVersion: Int): Map<String, String> {
        try {
            sdkInstance.logger.print { "$tag getUsage(): " }
            // Any exception thrown here or in the repository falls through to the empty map
            // returned at the end of the method.
            return if (shouldTrackFeatureUsage(lastSyncVersion, currentVersion)) {
                val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                repository.saveFeatureUsageInfo(usageInfos)
                // Cleared only after the save succeeds, so if the save throws, the flag stays set
                // and the next call tries again.
                hasUsageInfoUpdated = false
                sdkInstance.logger.print { "$tag getUsage(): Returning usage info $usageInfos" }
                usageInfos
            } else {
                sdkInstance.logger.print { "$tag getUsage(): no need to sync feature usage" }
                emptyMap()
            }
        } catch (ex: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, ex) { "$tag getUsage(): " }
        }
        return emptyMap()
    }

    internal fun setupUsageTracker(currentVersion: Int) {
        sdkInstance.taskHandler.execute {
            sdkInstance.logger.print { "$tag setupUsageTracker(): " }
            try {
                val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                // On a version mismatch the stored usage is wiped and nothing is loaded into
                // memory. Only when the versions match is the stored map merged into the in-memory
                // one.
                if (repository.getUsageMetaDataSyncVersion() != currentVersion) {
                    sdkInstance.logger.print { "$tag setupUsageTracker(): resetting feature usage tracking" }
                    repository.saveFeatureUsageInfo(emptyMap())
                } else {
                    usageInfos.putAll(repository.getFeatureUsageInfo())
                }
            } catch (ex: Throwable) {
                sdkInstance.logger.print(LogLevel.ERROR, ex) { "$tag setupUsageTracker(): " }
            }
        }
    }

    @WorkerThread
    internal fun shouldTrackFeatureUsage(lastSyncVersion: Int, currentVersion: Int): Boolean {
        // True if anything changed since the last getUsage; otherwise shouldTrackUsageMetaData
        // decides from the two versions.
        return hasUsageInfoUpdated || shouldTrackUsageMetaData(lastSyncVersion, currentVersion)
    }

    companion object {
        private val instanceProvider = CachedInstanceProvider<FeaturesUsageTracker>()

        fun getInstance(context: Context, sdkInstance: SdkInstance): FeaturesUsageTracker {
            // Keyed by instance id, so later calls for the same instance reuse the first tracker
            // and the context it was built with.
            return instanceProvider.getOrPut(sdkInstance.instanceMeta.instanceId) {
                FeaturesUsageTracker(sdkInstance, context)
            }
        }

        internal fun removeInstance(instanceId: String) {
            instanceProvider.removeInstance(instanceId)
        }

        @VisibleForTesting
        internal fun clearInstance() {
            instanceProvider.clear()
        }
    }
}
