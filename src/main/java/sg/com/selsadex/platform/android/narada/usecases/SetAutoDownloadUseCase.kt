package sg.com.selsadex.platform.android.narada.usecases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadStorage
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadTopics

/**
 * Use case for enabling autodownload
 *
 * This use case supports enabling/disabling auto-download topics from user's preference.
 *
 * ## Responsibility
 * - It triggers the [AutodownloadStorage] saving request.
 * - It triggers the [SyncToServerUseCase] (cancelling any previous debounce job first)
 * to ensure auto-download topic metadata is synchronized with the server.
 */
class SetAutoDownloadUseCase internal constructor(
    private val autodownloadStorage: AutodownloadStorage,
    private val syncToServerUseCase: SyncToServerUseCase,
    private val logger: AndroidLogger
) {
    // Create own coroutine scope (with SupervisorJob + Dispatchers.Default) for the use case.
    // This guarantees we can always launch our own coroutine jobs and handle exceptions
    // independently without affecting or being affected by external scopes.
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        private const val TAG = "Narada.SetAutoDownloadUseCase"
    }

    /**
     * Saves single Autodownload topic and triggers sync to server
     *
     * @param deviceId Device ID
     * @param appVersion App version
     * @param autodownloadTopic The [AutodownloadTopics] to toggle for auto-download
     * @param enabled `true` to enable, `false` otherwise
     * @param debounceJob [Job] for debouncing sync requests
     */
    fun enableAutodownload(
        deviceId: String,
        appVersion: String,
        autodownloadTopic: AutodownloadTopics,
        enabled: Boolean,
        debounceJob: Job? = null
    ): Job {
        logger.withTag(TAG)
            .debug("Setting auto-download toggle: $autodownloadTopic to $enabled")

        // Cancel the earlier job before launching so overlapping toggles do not both reach the
        // server. A job that has already finished is left as it is.
        debounceJob?.let { job ->
            job.cancel()
        }

        // Saving happens inside the launched job, so storage is not yet updated when this method
        // returns.
        return scope.launch {
            autodownloadStorage.saveAutodownloadTopic(
                topicCode = autodownloadTopic.topicCode,
                enabled = enabled
            )

            // Check if coroutine is cancelled after I/O, before API call
            ensureActive()

            // If cancellation lands during the save, the saved value is kept and only this server
            // call is skipped. The job that replaced this one issues its own sync.
            syncToServerUseCase(
                deviceId = deviceId,
                appVersion = appVersion,
                onSuccess = {
                    logSyncSuccess()
                },
                onError = { errorCode, message ->
                    logSyncFailure(errorCode, message)
                }
            )
        }
    }

    /**
     * Invokes the use case to sync Autodownload topics
     *
     * @param deviceId Device ID
     * @param appVersion App version
     * @param autodownloadTopics Map of Autodownload topics to their enabled status
     * @param onSuccess Callback for successful sync
     * @param onError Callback for sync failure with error code and message
     * @param debounceJob [Job] for debouncing sync requests
     */
    operator fun invoke(
        deviceId: String,
        appVersion: String,
        autodownloadTopics: Map<AutodownloadTopics, Boolean>,
        onSuccess: () -> Unit,
        onError: (code: String, message: String) -> Unit,
        debounceJob: Job? = null
    ): Job {
        logger.withTag(TAG)
            .debug("Setting auto-download toggles: $autodownloadTopics")

        // Same debounce contract as enableAutodownload: pass the returned Job back on the next
        // call.
        debounceJob?.let { job ->
            job.cancel()
        }

        return scope.launch {
            // An empty map saves nothing but still triggers a sync. Each topic is saved at most
            // once because map keys are unique.
            autodownloadTopics.forEach { (topic, enabled) ->
                autodownloadStorage.saveAutodownloadTopic(
                    topicCode = topic.topicCode,
                    enabled = enabled
                )
            }

            // Check if coroutine is cancelled after I/O, before API call
            ensureActive()

            syncToServerUseCase(
                deviceId = deviceId,
                appVersion = appVersion,
                onSuccess = {
                    logSyncSuccess(onSuccess)
                },
                onError = { errorCode, message ->
                    logSyncFailure(onError, errorCode, message)
                }
            )
        }
    }

    /**
     * Overload for enableAutodownload, which has no caller callbacks to run.
     */
    private fun logSyncSuccess() {
        logger.withTag(TAG)
            .debug("Autodownload topics sync from storage succeeded")
    }

    /**
     * Logs before running the caller's callback, so the log line is written even if onSuccess
     * throws.
     */
    private fun logSyncSuccess(onSuccess: () -> Unit) {
        logger.withTag(TAG)
            .debug("Autodownload topics sync from storage succeeded")

        onSuccess()
    }

    private fun logSyncFailure(
        code: String,
        message: String
    ) {
        // trimIndent strips the shared leading spaces and the blank first and last lines, so the
        // message is logged as two unindented lines.
        logger.withTag(TAG)
            .error(
                """
                                Autodownload topics sync from storage failed.
                                Code: $code, Message: $message
                            """.trimIndent()
            )
    }

    private fun logSyncFailure(
        onError: (code: String, message: String) -> Unit,
        code: String,
        message: String
    ) {
        logger.withTag(TAG)
            .error(
                """
                                Autodownload topics sync from storage failed.
                                Code: $code, Message: $message
                            """.trimIndent()
            )
        // The caller's callback runs only after the error is logged.
        onError(code, message)
    }
}
