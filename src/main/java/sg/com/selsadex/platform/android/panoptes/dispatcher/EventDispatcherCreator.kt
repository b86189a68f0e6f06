/*
 * Defines the factory that builds an EventDispatcher from the shared Android context, logger, log
 * tag, clock, error callback and analytics coroutine scope.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock

interface EventDispatcherCreator {
    fun create(
        context: Context,
        logger: AndroidLogger,
        logTag: String,
        clock: Clock,
        errorListener: (Throwable) -> Unit,
        analyticsScope: CoroutineScope,
    ): EventDispatcher
}
