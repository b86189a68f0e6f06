/*
 * Keeps one EventDispatcher for each analytics service type, and fans events, actions, lifecycle
 * callbacks and config updates out to them. A dispatcher is created through creatorMap only when
 * updateConfig meets its type in the ruleset's event destinations. Until then, dispatchEvent drops
 * events for that type without notice, while handleAction throws. Lifecycle callbacks reach
 * dispatchers only after installInLifecycle registers the observer. Dispatchers are never removed,
 * even when a later config no longer lists their type.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

class EventDispatcherRegistry(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String,
    private val clock: Clock,
    private val errorListener: (Throwable) -> Unit,
    private val creatorMap: Map<AnalyticsServiceType, EventDispatcherCreator>,
    private val analyticsScope: CoroutineScope,
) {
    /**
     * Filled only by updateConfig. Each type gets one dispatcher, which is reused across later
     * config updates.
     */
    private val eventDispatchers: MutableMap<AnalyticsServiceType, EventDispatcher> = mutableMapOf()

    /**
     * Forwards each lifecycle event to the dispatchers that exist at that moment. A dispatcher
     * created later does not get events that have already passed.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            eventDispatchers.values.forEach(EventDispatcher::onCreate)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            eventDispatchers.values.forEach(EventDispatcher::onDestroy)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            eventDispatchers.values.forEach(EventDispatcher::onPause)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            eventDispatchers.values.forEach(EventDispatcher::onResume)
        }

        // Only the default is called here, so dispatchers get no start callback.
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            eventDispatchers.values.forEach(EventDispatcher::onStop)
        }
    }

    @Throws(IllegalArgumentException::class)
    suspend fun dispatchEvent(
        analyticsServiceType: AnalyticsServiceType,
        eventName: String,
        payload: EventPayload,
    ) {
        // Returns with no effect when no dispatcher exists for the type, for example before the
        // first updateConfig. Exceptions thrown by the dispatcher propagate to the caller.
        eventDispatchers[analyticsServiceType]?.dispatchEvent(eventName, payload)
    }

    @Throws(IllegalArgumentException::class)
    suspend fun handleAction(
        action: PanoptesAction,
        analyticsServiceType: AnalyticsServiceType,
    ): Any {
        // Unlike dispatchEvent, a missing dispatcher is an error here. The multi-line message is
        // collapsed into one line by singleLine.
        return eventDispatchers[analyticsServiceType]?.handleAction(action) ?: throw IllegalArgumentException(
            """
                Did not handle action: $action. 
                No EventDispatcher found for AnalyticsServiceType: $analyticsServiceType
                """.singleLine(),
        )
    }

    fun installInLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Calls onStop directly, apart from the lifecycle observer. If both paths are used,
     * dispatchers can get onStop twice.
     */
    fun onStop() {
        for (dispatcher in eventDispatchers.values) {
            dispatcher.onStop()
        }
    }

    fun onUserInteracted() {
        for (dispatcher in eventDispatchers.values) {
            dispatcher.onUserInteracted()
        }
    }

    fun updateConfig(config: PanoptesConfig) {
        for (analyticsServiceType in config.ruleset.eventDestinations) {
            // getOrPut builds a dispatcher only the first time a type appears. creatorMap.getValue
            // throws NoSuchElementException if no creator is registered for that type.
            val eventDispatcher = eventDispatchers.getOrPut(analyticsServiceType) {
                creatorMap.getValue(analyticsServiceType).create(
                    context = context,
                    logger = logger,
                    logTag = logTag,
                    clock = clock,
                    analyticsScope = analyticsScope,
                    errorListener = errorListener,
                )
            }

            // Every listed dispatcher, new or existing, gets the full config. Types not in
            // eventDestinations get no update.
            eventDispatcher.updateConfig(config)
        }
    }
}
