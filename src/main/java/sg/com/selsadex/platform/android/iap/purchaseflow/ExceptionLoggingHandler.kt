package sg.com.selsadex.platform.android.iap.purchaseflow

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger

/**
 * A custom [CoroutineExceptionHandler] that logs any uncaught exceptions.
 *
 * @param logger The [AndroidLogger] to use for logging.
 * @param loggerTag The tag to use for all log messages.
 */
internal class ExceptionLoggingHandler(
    private val logger: AndroidLogger,
    private val loggerTag: String,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Logs the failure and does not rethrow it. The coroutine still ends as failed, so completion
     * handlers such as resetOnCompletion still run.
     */
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        logger.withTag(loggerTag).error(exception, "An unexpected error occurred.")
    }
}
