/*
 * Keeps the push permission and topic subscriptions in step with the OS and the server. A single
 * syncToServerJob slot is shared by both topic paths: subscribeTopic hands the stored job to
 * SetTopicsUseCase as debounceJob and keeps whatever job comes back, while
 * syncPendingTopicsIfNeeded cancels the stored job before launching a full server sync on the
 * injected scope. Device id and version name are read from naradaConfig on every call, so neither
 * path caches them.
 */
package sg.com.selsadex.platform.android.narada.push

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.NaradaConfig
import sg.com.selsadex.platform.android.narada.core.providers.PushProvidersRegistry
import sg.com.selsadex.platform.android.narada.core.storage.topics.TopicsStorage
import sg.com.selsadex.platform.android.narada.permission.PermissionHandler
import sg.com.selsadex.platform.android.narada.permission.PermissionStatus
import sg.com.selsadex.platform.android.narada.usecases.SetTopicsUseCase
import sg.com.selsadex.platform.android.narada.usecases.SyncToServerUseCase

class PushHandlerSupport internal constructor(
    private val context: Context,
    private val naradaConfig: NaradaConfig,
    private val logger: AndroidLogger,
    private val permissionHandler: PermissionHandler,
    private val pushProvidersRegistry: PushProvidersRegistry,
    private val topicsStorage: TopicsStorage,
    private val setTopicsUseCase: SetTopicsUseCase,
    private val syncToServerUseCase: SyncToServerUseCase,
    private val scope: CoroutineScope
) {
    /**
     * Holds the latest topic-sync job; volatile so a write on one thread is seen by reads on
     * others.
     */
    @Volatile
    var syncToServerJob: Job? = null

    fun refreshProviderPermissionFromOs() {
        val osStatus = permissionHandler.getPostNotificationPermissionStatus(context)
        // Only GRANTED counts as permitted; every other PermissionStatus value reaches the
        // registry as false.
        pushProvidersRegistry.setPermission(context, osStatus == PermissionStatus.GRANTED)
    }

    fun subscribeTopic(topicCode: String, subscribe: Boolean, onSuccess: () -> Unit, onError: (String, String) -> Unit) {
        // The old job goes in as debounceJob and the returned job replaces it, so the next call
        // receives this one.
        syncToServerJob = setTopicsUseCase.subscribeTopic(
            deviceId = naradaConfig.appSettings.deviceId,
            appVersion = naradaConfig.appSettings.versionName,
            topicCode = topicCode,
            subscribed = subscribe,
            onSuccess = onSuccess,
            onError = onError,
            debounceJob = syncToServerJob
        )
    }

    suspend fun syncPendingTopicsIfNeeded() {
        // A pending fetch wins: while it is set, nothing is launched even if a pending sync is
        // also recorded.
        if (topicsStorage.getPendingFetchStatus()) {
            logger.withTag(TAG).debug("Pending fetch unresolved — skipping pending-sync push")
            return
        }
        if (topicsStorage.getPendingSyncStatus()) {
            logger.withTag(TAG).debug("Pending sync detected, triggering topic resync")
            val previousJob = syncToServerJob
            // Cancelling first makes the new full sync replace any topic change or sync still held
            // in the slot, rather than run beside it.
            previousJob?.cancel()
            // This suspend function returns as soon as the job is launched and does not wait for
            // it; the outcome is only logged, and neither pending flag is changed here.
            syncToServerJob = scope.launch {
                syncToServerUseCase.invoke(
                    deviceId = naradaConfig.appSettings.deviceId,
                    appVersion = naradaConfig.appSettings.versionName,
                    onSuccess = {
                        logger.withTag(TAG).debug("Pending Sync from storage succeeded")
                    },
                    onError = { code: String, message: String ->
                        logger.withTag(TAG).error("Pending Sync from storage failed. Code: $code, Message: $message")
                    }
                )
            }
        }
    }

    private companion object {
        private const val TAG = "Narada.PushHandlerSupport"
    }
}
