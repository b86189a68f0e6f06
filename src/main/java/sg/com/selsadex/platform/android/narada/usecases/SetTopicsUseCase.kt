/*
 * Updates the stored editorial topic subscriptions, then starts a server sync, all on a background
 * scope that each instance owns. Both entry points follow the same path. They cancel an earlier
 * job the caller passes in and launch a coroutine. The coroutine writes to storage under a shared
 * mutex, checks that it is still active, and then calls the sync use case, whose callbacks log the
 * result and pass it on to the caller's callbacks. Each call returns its Job, so the caller can
 * hand it back as debounceJob on the next call.
 */
package sg.com.selsadex.platform.android.narada.usecases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.narada.core.storage.InternalTopicValues
import sg.com.selsadex.platform.android.narada.core.storage.topics.TopicsStorage

class SetTopicsUseCase internal constructor(
    private val topicsStorage: TopicsStorage,
    private val publication: String,
    private val syncToServerUseCase: SyncToServerUseCase,
    private val logger: AndroidLogger,
) {
    /**
     * SupervisorJob means one failed update does not cancel other updates launched from this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Serialises reads and writes of stored topics so a full-list update cannot overwrite a newer one.
     */
    private val storageMutex = Mutex()

    /**
     * Applies a partial map of topic code to subscribed flag over the stored list and returns the
     * launched job.
     */
    operator fun invoke(
        deviceId: String,
        appVersion: String,
        topics: Map<String, Boolean>,
        onSuccess: () -> Unit,
        onError: (String, String) -> Unit,
        debounceJob: Job? = null,
    ): Job {
        val useCaseLogger = logger.withTag(TAG)
        useCaseLogger.debug("Updating subscribed topics for publication: $publication")
        // When a rapid series of calls each passes the previous Job, only the newest one reaches
        // the sync step.
        debounceJob?.cancel() // Debounce logic
        return scope.launch {
            // The read and the save happen under one lock, so a concurrent update cannot save
            // between them and be overwritten.
            storageMutex.withLock {
                val currentTopics = topicsStorage.getEditorialTopics()
                // Example: stored [A off, B on] with map {A: true, C: false} updates A, keeps B,
                // and ignores C because only stored codes are mapped.
                val newTopics = currentTopics.map { current ->
                    val enabled = topics[current.code]
                    if (enabled != null) {
                        current.copy(value = InternalTopicValues.toValue(enabled).value)
                    } else {
                        current
                    }
                }
                topicsStorage.saveEditorialTopics(newTopics)
            }
            // If a newer call cancelled this job during the write, it stops here without syncing;
            // a save that already finished stays saved.
            ensureActive()

            // The callbacks log the outcome first, then pass the code and message on unchanged.
            syncToServerUseCase(
                deviceId = deviceId,
                appVersion = appVersion,
                onSuccess = {
                    logger.withTag(TAG).debug("Editorial topics sync from storage succeeded")
                    onSuccess()
                },
                onError = { code: String, message: String ->
                    logger.withTag(TAG).error(
                        """
                                Editorial topics sync from storage failed.
                                Code: $code, Message: $message",
                            """.trimIndent().singleLine()
                    )
                    onError(code, message)
                },
            )
        }
    }

    /**
     * Stores a single topic's flag without reading the list, then follows the same cancel, lock
     * and sync path as invoke.
     */
    fun subscribeTopic(
        deviceId: String,
        appVersion: String,
        topicCode: String,
        subscribed: Boolean,
        onSuccess: () -> Unit,
        onError: (String, String) -> Unit,
        debounceJob: Job? = null,
    ): Job {
        val useCaseLogger = logger.withTag(TAG)
        useCaseLogger.debug("Setting editorial topic: $topicCode to $subscribed")
        
        debounceJob?.cancel() // Debounce logic
        return scope.launch {
            // Uses the same mutex as invoke, so this write cannot land between invoke's read and
            // save and get lost.
            storageMutex.withLock {
                topicsStorage.saveEditorialTopic(
                    topicCode = topicCode,
                    subscribed = subscribed
                )
            }
            ensureActive()

            syncToServerUseCase(
                deviceId = deviceId,
                appVersion = appVersion,
                onSuccess = {
                    logger.withTag(TAG).debug("Editorial topics sync from storage succeeded")
                    onSuccess()
                },
                onError = { code: String, message: String ->
                    logger.withTag(TAG).error(
                        """
                                Editorial topics sync from storage failed.
                                Code: $code, Message: $message",
                            """.trimIndent().singleLine()
                    )
                    onError(code, message)
                },
            )
        }
    }

    companion object {
        /**
         * Prefixes every log line written by this use case.
         */
        private const val TAG = "Narada.SetTopicsUseCase"
    }
}
