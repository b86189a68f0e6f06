package sg.com.selsadex.platform.android.narada.usecases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger

/**
 * This use case is called when the push-provider token changes.
 *
 * It simply triggers the [SyncToServerUseCase] (cancelling any previous debounce job first) to ensure
 * provider token metadata is synchronized with the server.
 *
 * @property syncToServerUseCase The synchronization use case orchestration unit
 * @property logger local logger instance
 */
class OnProviderTokenChangedUseCase internal constructor(
    private val syncToServerUseCase: SyncToServerUseCase,
    private val logger: AndroidLogger,
) {

    // Create own coroutine scope (with SupervisorJob + Dispatchers.Default) for the use case.
    // This guarantees we can always launch our own coroutine jobs and handle exceptions
    // independently without affecting or being affected by external scopes.
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        private const val TAG = "Narada.OnProviderTokenChangedUseCase"
    }

    /**
     * Returns the launched sync job. Pass it back as debounceJob on the next call so only the
     * latest token change keeps syncing.
     */
    operator fun invoke(
        deviceId: String,
        appVersion: String,
        debounceJob: Job? = null
    ): Job {
        // Cancelling is cooperative and does nothing to a finished job, so a sync already past its
        // last suspension point may still complete.
        debounceJob?.let { job ->
            job.cancel()
        }

        // Runs on this use case's own scope, so cancelling the caller's scope does not stop this
        // sync.
        return scope.launch {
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

    private fun logSyncSuccess() {
        logger.withTag(TAG)
            .debug("Token sync from storage succeeded")
    }

    private fun logSyncFailure(code: String, message: String) {
        logger.withTag(TAG)
            .error(
                "Token sync from storage failed. Code: $code, Message: $message"
            )
    }
}
