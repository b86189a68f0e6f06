/*
 * Runs an action after a fixed delay on an IO coroutine, at most maxRetries times between resets.
 * Scheduling a new retry cancels the one still pending, so only the latest is kept.
 */
package sg.com.selsadex.platform.android.iap.connectionhandler

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class LinearRetryStrategy(
    private val maxRetries: Int = 3,
    private val retryDelay: Duration = 1.seconds
) : RetryStrategy {

    private var retryCount = 0
    /**
     * With the SupervisorJob, a failing retry does not cancel the scope, so later retries can
     * still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var retryJob: Job? = null

    override fun scheduleRetry(retryAction: () -> Unit) {
        // With the default of 3, the fourth call after a reset is ignored.
        if (retryCount >= maxRetries) return
        retryCount++
        cancel() // Cancel previous job
        retryJob = scope.launch {
            delay(retryDelay)
            // The action runs on an IO dispatcher thread, not on the caller's thread.
            retryAction()
        }
    }

    override fun cancel() {
        retryJob?.cancel()
        retryJob = null
    }

    override fun reset() {
        retryCount = 0
        cancel()
    }
}
