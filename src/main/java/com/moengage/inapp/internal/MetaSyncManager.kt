/*
 * Decides when the in-app campaign meta for one SDK instance is fetched from the server, and runs
 * that fetch. The public syncMeta is the entry point. An IMMEDIATE call that carries user state is
 * compared with the last recorded uid and identities, and is then run, queued or skipped. Every
 * other call is gated by isSyncRequired. The private syncMeta does the fetch, prunes expired
 * campaigns, refreshes the cache and reports the outcome. triggerPendingSync then sends queued
 * IMMEDIATE requests back through the entry point, one at a time. metaSyncLock is taken only in
 * the public syncMeta, so the fetch and the queue draining run while it is held.
 */
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.exception.NetworkRequestFailedException
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.UserIdentifiers
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.model.SyncType
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.model.testinapp.TestInAppMeta
import com.moengage.inapp.internal.testinapp.TestInAppEventHelper
import unnamed.currentTimeSeconds
import unnamed.toUserIdentifiers

/**
 * Seconds between segment re-evaluation syncs, checked against currentTimeSeconds(). Unlike the
 * other sync types, this interval is fixed here and not read from the repository.
 */
private const val SEGMENT_RE_EVALUATION_INTERVAL = 180L

internal class MetaSyncManager(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.1_MetaSyncManager"

    /**
     * Held for the whole public syncMeta, including the network fetch, the callbacks and the
     * draining of the pending queue. JVM monitors are reentrant, so the recursive calls from
     * triggerPendingSync re-enter it on the same thread.
     */
    private val metaSyncLock = Any()
    /**
     * Set true when a fetch starts. It is cleared by onMetaSyncCompleted, or by triggerPendingSync
     * once the queue is empty. While it is true, IMMEDIATE requests are queued instead of run.
     */
    private var isSyncInProgress = false
    /**
     * First-in, first-out: entries are appended here and triggerPendingSync takes them from index
     * 0.
     */
    private val pendingImmediateSyncs = mutableListOf<UserStateData>()
    /**
     * Test in-app meta read just before the last successful fetch. isSyncRequired forces a new
     * fetch once the stored value no longer equals it. A failed fetch does not update it.
     */
    private var lastSyncedTestInAppMeta: TestInAppMeta? = null

    /**
     * Identifiers recorded for the latest fetch, which shouldTriggerImmediateSync uses to skip
     * repeated IMMEDIATE requests. It starts as an empty map, but resetMetaSyncStatus sets it to
     * null.
     */
    private var previouslySyncedUserIdentity: Map<String, String>? = emptyMap()
    private var previouslySyncedUID: String? = null

    /**
     * Kept in memory only. On a new instance or after a reset it is 0, so the first segment
     * re-evaluation request passes the interval check.
     */
    private var lastSegmentReEvaluationSyncTime = 0L
    internal var hasMetaSyncCompleted = false
    private var isMetaSyncSuccessful = false

    /**
     * True only after a sync has finished and the last outcome was a failure. Before any sync
     * completes, both this and isMetaSyncSuccessful() are false.
     */
    internal val hasMetaSyncFailed: Boolean
        get() = hasMetaSyncCompleted && !isMetaSyncSuccessful

    internal fun isMetaSyncSuccessful(): Boolean {
        return hasMetaSyncCompleted && isMetaSyncSuccessful
    }

    /**
     * Syncs InApp meta. Immediate syncs for a changed user are queued while a sync is in progress;
     * other sync types only run when [isSyncRequired] says so.
     */
    fun syncMeta(
        context: Context,
        syncType: SyncType,
        userStateData: UserStateData? = null,
        onMetaSyncSuccess: (Context) -> Unit,
        onMetaSyncFailed: (Context) -> Unit
    ) {
        synchronized(metaSyncLock) {
            sdkInstance.logger.log { "$tag syncMeta() : $userStateData, syncType: $syncType" }

            // An IMMEDIATE call without user state goes to the else branch and is gated like any
            // other sync type.
            if (syncType == SyncType.IMMEDIATE && userStateData != null) {
                // A request that arrives during a fetch is kept, not dropped. It is later
                // re-checked against the identifiers that this fetch recorded.
                if (isSyncInProgress) {
                    sdkInstance.logger.log(4) { "$tag syncMeta(): Sync already in progress, adding to pendingImmediateSyncs" }
                    pendingImmediateSyncs.add(userStateData)
                    sdkInstance.logger.log(4) { "$tag syncMeta(): pendingImmediateSyncs: ${pendingImmediateSyncs.size}" }
                } else if (shouldTriggerImmediateSync(
                        previouslySyncedUID,
                        previouslySyncedUserIdentity,
                        userStateData
                    )
                ) {
                    // Uses the identifiers from the state data directly and records them in
                    // previouslySyncedUID and previouslySyncedUserIdentity.
                    val identifiers = userStateData.toUserIdentifiers()
                    previouslySyncedUID = identifiers.uniqueId
                    previouslySyncedUserIdentity = identifiers.userIdentity
                    syncMeta(
                        context,
                        identifiers,
                        onMetaSyncSuccess,
                        onMetaSyncFailed,
                        syncType
                    )
                } else {
                    sdkInstance.logger.log(4) { "$tag syncMeta(): user identifiers are unchanged, cancelling sync with $syncType" }
                    // The queue is drained even when this request is skipped. With an empty queue,
                    // this marks hasMetaSyncCompleted true although no fetch ran.
                    triggerPendingSync(context, syncType, onMetaSyncSuccess, onMetaSyncFailed)
                }
            } else {
                sdkInstance.logger.log { "$tag syncMeta() : will try syncing meta" }
                val inAppRepository =
                    InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                val testInAppMetaData = inAppRepository.getTestInAppMetaData()

                // Segment re-evaluation uses its own in-memory timestamp and the fixed 180-second
                // interval. Every other type uses the last sync time and API interval stored in
                // the repository.
                val (lastSyncTime, apiSyncInterval) = when (syncType) {
                    SyncType.SEGMENT_RE_EVALUATION -> {
                        lastSegmentReEvaluationSyncTime to SEGMENT_RE_EVALUATION_INTERVAL
                    }
                    else -> {
                        inAppRepository.getLastSyncTime() to inAppRepository.getApiSyncInterval()
                    }
                }

                // isMetaSyncSuccessful() stays false until a sync completes successfully, so the
                // first gated call on an instance, or after a reset, always fetches.
                if (isSyncRequired(
                        lastSyncTime,
                        currentTimeSeconds(),
                        apiSyncInterval,
                        isMetaSyncSuccessful(),
                        testInAppMetaData
                    )
                ) {
                    fetchUserIdentitiesAndSyncMeta(
                        context,
                        onMetaSyncSuccess,
                        onMetaSyncFailed,
                        syncType
                    )
                }
            }
        }
    }

    /**
     * Fetches with the given identifiers. The steps run in order: fetch the meta, delete expired
     * campaigns, refresh the cache, then notify the triggered in-app handler once the cache is
     * refreshed. Any throwable from these steps goes to the catch, so success is recorded only if
     * all of them finished.
     */
    private fun syncMeta(
        context: Context,
        identifiers: UserIdentifiers,
        onMetaSyncSuccess: (Context) -> Unit,
        onMetaSyncFailed: (Context) -> Unit,
        syncType: SyncType
    ) {
        try {
            sdkInstance.logger.log {
                "$tag syncMeta() :  identifiers: $identifiers "
            }

            // Set before any work, so IMMEDIATE requests made during the fetch on this thread are
            // queued.
            isSyncInProgress = true

            val inAppRepository =
                InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val testInAppMetaData = inAppRepository.getTestInAppMetaData()
            inAppRepository.fetchInAppCampaignMeta(
                CoreUtils.getDeviceType(context),
                CoreUtils.isNotificationEnabled(context),
                CoreInternalHelper.getInSessionAttributes(context, sdkInstance),
                identifiers,
                testInAppMetaData
            )
            inAppRepository.deleteExpiredCampaigns()
            inAppRepository.updateCache()
            val triggeredInAppHandler =
                InAppInstanceProvider.getTriggeredInAppHandlerInstance(context, sdkInstance)
            triggeredInAppHandler.onMetaSyncCompleted()
            isMetaSyncSuccessful = true

            if (syncType == SyncType.SEGMENT_RE_EVALUATION) {
                sdkInstance.logger.log {
                    "$tag syncMeta(): Updating last sync time for Segment ReEvaluation sync type"
                }
                // Recorded only on success. After a failure, isSyncRequired returns true anyway,
                // because isMetaSyncSuccessful() becomes false.
                lastSegmentReEvaluationSyncTime = currentTimeSeconds()
            }

            onMetaSyncCompleted()

            this.lastSyncedTestInAppMeta = testInAppMetaData

            onMetaSyncSuccess.invoke(context)
        } catch (e: Throwable) {
            // Only NetworkRequestFailedException sends a test in-app failure event. A disabled
            // account or SDK is only logged.
            when (e) {
                is NetworkRequestFailedException -> {
                    sdkInstance.logger.log(1, e) {
                        "$tag syncMeta() : Meta Sync API Failed"
                    }
                    TestInAppEventHelper.trackTestInAppEvent(
                        sdkInstance,
                        TestInAppEventTrackingData(
                            "TEST_INAPP_META_SYNC_FAIL",
                            currentState = getCurrentState(sdkInstance)
                        )
                    )
                }
                is NetworkRequestDisabledException -> {
                    sdkInstance.logger.log(1) {
                        "$tag syncMeta() : Account or SDK Disabled."
                    }
                }
                else -> {
                    sdkInstance.logger.log(1, e) {
                        "$tag syncMeta() : "
                    }
                }
            }

            // Clearing the flag makes isSyncRequired demand a new fetch on the next gated call,
            // whatever the interval.
            isMetaSyncSuccessful = false
            onMetaSyncCompleted()
            onMetaSyncFailed.invoke(context)
        } finally {
            // Runs after both success and failure, so queued requests are always drained, as
            // IMMEDIATE syncs.
            triggerPendingSync(context, SyncType.IMMEDIATE, onMetaSyncSuccess, onMetaSyncFailed)
        }
    }

    private fun onMetaSyncCompleted() {
        isSyncInProgress = false
        hasMetaSyncCompleted = true
    }

    /**
     * Reads the current uid and identities from the core module and records them before fetching.
     * A later IMMEDIATE request carrying the same values is then skipped.
     */
    private fun fetchUserIdentitiesAndSyncMeta(
        context: Context,
        onMetaSyncSuccess: (Context) -> Unit,
        onMetaSyncFailed: (Context) -> Unit,
        syncType: SyncType
    ) {
        sdkInstance.logger.log(4) {
            "$tag fetchUserIdentitiesAndSyncMeta():"
        }

        previouslySyncedUserIdentity = CoreInternalHelper.getUserIdentities(context, sdkInstance)
        previouslySyncedUID = CoreInternalHelper.getUserUniqueId(context, sdkInstance)

        sdkInstance.logger.log(4) {
            "$tag fetchUserIdentitiesAndSyncMeta(): user identity: $previouslySyncedUserIdentity, uid: $previouslySyncedUID"
        }

        syncMeta(
            context,
            identifiers = UserIdentifiers(
                uniqueId = previouslySyncedUID,
                identifiers = previouslySyncedUserIdentity
            ),
            onMetaSyncSuccess,
            onMetaSyncFailed,
            syncType
        )
    }

    /**
     * Takes the oldest queued state and sends it back through the public syncMeta. That call
     * either fetches or, if the identifiers are unchanged, calls back here. This continues until
     * the queue is empty; then it clears isSyncInProgress and marks completion. Errors are logged
     * and caught, so they do not propagate out of the caller's finally block.
     */
    private fun triggerPendingSync(
        context: Context,
        syncType: SyncType,
        onMetaSyncSuccess: (Context) -> Unit,
        onMetaSyncFailed: (Context) -> Unit
    ) {
        try {
            sdkInstance.logger.log {
                "$tag triggerPendingSync(): pendingImmediateSyncs: ${pendingImmediateSyncs.size}"
            }
            if (pendingImmediateSyncs.isNotEmpty()) {
                syncMeta(
                    context,
                    syncType,
                    pendingImmediateSyncs.removeAt(0),
                    onMetaSyncSuccess,
                    onMetaSyncFailed
                )
            } else {
                isSyncInProgress = false
                hasMetaSyncCompleted = true
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag triggerPendingSync(): "
            }
        }
    }

    internal fun isSyncRequired(
        lastSyncTime: Long,
        currentTime: Long,
        apiSyncInterval: Long,
        isMetaSyncSuccessful: Boolean,
        testInAppMeta: TestInAppMeta?
    ): Boolean {
        sdkInstance.logger.log(4) {
            "$tag isServerSyncRequired(): $apiSyncInterval in seconds, lastSyncTime: $lastSyncTime , currentTime: $currentTime"
        }
        // Example: with lastSyncTime 1000 and apiSyncInterval 180, the time test is false at
        // currentTime 1180, because the comparison is strict, and true at 1181. The last test uses
        // equals against the field lastSyncedTestInAppMeta.
        return !isMetaSyncSuccessful || lastSyncTime + apiSyncInterval < currentTime ||
                lastSyncedTestInAppMeta != testInAppMeta
    }

    internal fun shouldTriggerImmediateSync(
        previouslySyncedUID: String?,
        previouslySyncedUserIdentity: Map<String, String>?,
        userStateData: UserStateData?
    ): Boolean {
        // With null userStateData, both values are null.
        val updatedIdentifiers = userStateData?.data?.getMap("identities")
        val updatedUID = userStateData?.data?.getString("uid")

        // A change in either value triggers a sync. Example: if the previous uid is "u1" with
        // identities {"email": "a"}, new data with uid "u1" and the same map returns false. A
        // different uid or map returns true.
        return updatedUID != previouslySyncedUID || updatedIdentifiers != previouslySyncedUserIdentity
    }

    /**
     * Clears completion, success, the recorded identifiers and the segment time, so the next gated
     * call fetches. The next IMMEDIATE request is then compared against null values. The pending
     * queue, isSyncInProgress and lastSyncedTestInAppMeta are left unchanged, and the lock is not
     * taken.
     */
    internal fun resetMetaSyncStatus() {
        sdkInstance.logger.log {
            "$tag resetMetaSyncStatus() : Reset InApp Meta sync status"
        }
        hasMetaSyncCompleted = false
        isMetaSyncSuccessful = false

        previouslySyncedUID = null
        previouslySyncedUserIdentity = null

        lastSegmentReEvaluationSyncTime = 0L
    }
}
