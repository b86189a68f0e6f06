package sg.com.selsadex.platform.android.iap.connectionhandler

/** When a failed connection is tried again. */
interface RetryStrategy {
    fun scheduleRetry(retryAction: () -> Unit)

    fun cancel()

    fun reset()
}
