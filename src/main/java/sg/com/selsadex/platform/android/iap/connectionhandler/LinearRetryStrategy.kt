package sg.com.selsadex.platform.android.iap.connectionhandler

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.l2_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.v0_2

class LinearRetryStrategy(
    private val maxRetries: Int = 3,
    private val retryDelay: Duration = 1.seconds
) : RetryStrategy {

    private var retryCount = 0
    private val scope = CoroutineScope(v0_2.c() + l2_2.b(null, 1, null))
    private var retryJob: Job? = null

    /**
     * Allows at most maxRetries attempts, each after the same fixed delay. Further calls are
     * ignored until reset(), and only the latest scheduled action stays pending.
     */
    override fun scheduleRetry(retryAction: () -> Unit) {
        if (retryCount >= maxRetries) return
        retryCount++
        cancel() // Cancel previous job
        retryJob = scope.launch {
            delay(retryDelay)
            retryAction()
        }
    }

    /**
     * Leaves the retry count unchanged.
     */
    override fun cancel() {
        retryJob?.cancel()
        retryJob = null
    }

    override fun reset() {
        retryCount = 0
        cancel()
    }
}
