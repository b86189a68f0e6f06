/*
 * Sends Panoptes events to Firebase Analytics: dispatchEvent turns the payload map into a Bundle
 * and logs it under the event name. handleAction accepts only GetPseudoUserId and suspends until
 * Firebase returns the app instance id, giving an empty string when that id is null. The Creator
 * companion builds the dispatcher from the Context and does not use the clock, error listener or
 * scope it is given.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

/**
 * Logs events to Google Analytics (Firebase); answers [PanoptesAction.GetPseudoUserId] with the
 * app instance id.
 */
class GoogleAnalyticsEventDispatcher internal constructor(
    private val analytics: FirebaseAnalytics,
    private val logger: AndroidLogger,
    private val logTag: String,
) : EventDispatcher {

    override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) {
        logger.withTag(logTag).debug("Dispatching Google Analytics event: $eventName with payload: $payload")
        analytics.logEvent(eventName, payload.toBundle())
    }

    /**
     * Config updates have no effect; the Firebase instance is fixed at creation.
     */
    override fun updateConfig(config: PanoptesConfig) = Unit

    override suspend fun handleAction(action: PanoptesAction): Any {
        // Any other action throws IllegalArgumentException.
        require(action == PanoptesAction.GetPseudoUserId) { "$action is not supported by Google Analytics." }
        return analytics.appInstanceId.await().orEmpty()
    }

    /**
     * Int widens to a long and Float to a double. Booleans and every other type, lists included,
     * are stored as their toString text; for example, true becomes "true".
     */
    private fun Map<String, Any>.toBundle() = Bundle().also { bundle ->
        forEach { (key, value) ->
            when (value) {
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putString(key, value.toString())
                else -> bundle.putString(key, value.toString())
            }
        }
    }

    companion object Creator : EventDispatcherCreator {
        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope,
        ): EventDispatcher = GoogleAnalyticsEventDispatcher(FirebaseAnalytics.getInstance(context), logger, logTag)
    }
}
