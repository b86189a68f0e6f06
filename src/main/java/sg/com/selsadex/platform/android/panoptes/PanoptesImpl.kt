package sg.com.selsadex.platform.android.panoptes

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.view.WindowCallbackWrapper
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.datetime.clock.SystemClock
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGeneratorImpl
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.Event
import sg.com.selsadex.platform.android.panoptes.core.InternalPanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.dispatcher.ChartbeatEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.ComscoreEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.EventDispatcherCreator
import sg.com.selsadex.platform.android.panoptes.dispatcher.EventDispatcherRegistry
import sg.com.selsadex.platform.android.panoptes.dispatcher.GfkEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.GoogleAnalyticsEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.MoEngageEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.NeuronEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.SingularEventDispatcher
import sg.com.selsadex.platform.android.panoptes.payloadenhancer.PayloadEnhancer
import sg.com.selsadex.platform.android.panoptes.screenviewsession.ScreenViewSession
import unnamed.CoreServices

/**
 * Routes each event through the config's rule set (name, payload keys, static payload per
 * service) to the dispatcher of every destination. Failures go to [errorListener].
 */
class PanoptesImpl(
    application: Context,
    override val logger: AndroidLogger,
    private val errorListener: (Throwable) -> Unit = {},
    private val creatorMap: Map<AnalyticsServiceType, EventDispatcherCreator> = defaultCreators,
    private val clock: Clock = SystemClock(),
    private val analyticsScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Panoptes {

    private val context = application.applicationContext ?: application

    private var currentConfig = PanoptesConfig()

    override val config: PanoptesConfig
        get() = currentConfig

    private val registry = EventDispatcherRegistry(
        context = context,
        logger = logger,
        logTag = TAG,
        clock = clock,
        errorListener = errorListener,
        creatorMap = creatorMap,
        analyticsScope = analyticsScope,
    )

    private val payloadEnhancer by lazy { PayloadEnhancer(this, UniqueIdGeneratorImpl(context)) }

    private var screenViewSession: ScreenViewSession? = null

    /**
     * Events are handled one at a time, in the order they were sent. Actions are not queued behind them: the
     * segments' request blocks the main thread, on which an event's app-set id is handed over.
     */
    private val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED).also { queue ->
        analyticsScope.launch { for (step in queue) step() }
    }

    override fun setConfig(config: PanoptesConfig): Panoptes {
        currentConfig = config
        // Services without a dispatcher (e.g. Lotame) are left out of the registry.
        val served = config.ruleset.eventDestinations.filterTo(mutableSetOf()) { it in creatorMap }
        reporting { registry.updateConfig(config.copy(ruleset = config.ruleset.copy(eventDestinations = served))) }
        return this
    }

    override fun updateConfig(block: PanoptesConfig.() -> Unit): Panoptes =
        setConfig(currentConfig.copy().apply(block))

    override fun sendEvent(event: Event, payload: Map<String, Any>) {
        val ruleset = currentConfig.ruleset
        queue.trySend {
            suspendReporting {
                // Enhancement needs e.g. the Google Analytics dispatcher; without it the event
                // goes out as given.
                val enhanced = try {
                    payloadEnhancer.enhance(payload)
                } catch (e: IllegalArgumentException) {
                    logger.withTag(TAG).warn("Payload not enhanced: ${e.message}")
                    payload
                }
                if (ruleset.canDispatchScreenViewSessionUpdate(event, HashMap<String?, Any?>(enhanced))) {
                    screenViewSession?.let { previous ->
                        previous.stop()
                        val duration = previous.duration?.inWholeSeconds ?: 0L
                        dispatch(InternalPanoptesEvent.ScreenViewSessionUpdate, previous.payload + (SESSION_DURATION_KEY to duration))
                    }
                    screenViewSession = ScreenViewSession(enhanced, clock).also { it.start() }
                }
                dispatch(event, enhanced)
            }
        }
    }

    private suspend fun dispatch(event: Event, payload: Map<String, Any>) {
        val ruleset = currentConfig.ruleset
        for (service in ruleset.eventDestinations) {
            val eventName = ruleset.getEventName(service, event) ?: continue
            val servicePayload = buildMap<String, Any> {
                payload.forEach { (key, value) ->
                    if (ruleset.shouldDispatchEventWithPayloadKey(service, event, key)) {
                        put(ruleset.getPayloadKeyCustomName(service, event, key), value)
                    }
                }
                putAll(ruleset.getStaticPayload(service, event))
            }
            val missing = ruleset.findMissingPayloadKeys(service, event, payload.keys)
            if (missing.isNotEmpty()) {
                logger.withTag(TAG).warn("Event ${event.name} for $service lacks payload keys: $missing")
            }
            suspendReporting { registry.dispatchEvent(service, eventName, servicePayload) }
        }
    }

    override fun handleAction(
        action: PanoptesAction,
        analyticsServiceType: AnalyticsServiceType,
        actionHandler: (Unit) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        analyticsScope.launch {
            try {
                registry.handleAction(action, analyticsServiceType)
                actionHandler(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    override suspend fun handleAction(action: PanoptesAction, analyticsServiceType: AnalyticsServiceType): Any? =
        registry.handleAction(action, analyticsServiceType)

    override fun installInLifecycle(lifecycle: Lifecycle) {
        registry.installInLifecycle(lifecycle)
    }

    override fun registerUserInteractions(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val window = activity.window ?: return
                val callback = window.callback ?: return
                window.callback = object : WindowCallbackWrapper(callback) {
                    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
                        if (event?.action == MotionEvent.ACTION_DOWN) registry.onUserInteracted()
                        return super.dispatchTouchEvent(event)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    private inline fun reporting(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            errorListener(e)
        }
    }

    private suspend fun suspendReporting(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorListener(e)
        }
    }

    companion object {
        private const val TAG = "Panoptes"
        private const val SESSION_DURATION_KEY = "screenViewDuration"

        /** The dispatchers this build has, one per analytics service. */
        val defaultCreators: Map<AnalyticsServiceType, EventDispatcherCreator> = mapOf(
            AnalyticsServiceType.GoogleAnalytics to GoogleAnalyticsEventDispatcher.Creator,
            AnalyticsServiceType.Neuron to NeuronEventDispatcher.Creator,
            AnalyticsServiceType.Comscore to ComscoreEventDispatcher.Creator,
            AnalyticsServiceType.Chartbeat to ChartbeatEventDispatcher.Creator,
            AnalyticsServiceType.Singular to SingularEventDispatcher.Creator,
            AnalyticsServiceType.Gfk to GfkEventDispatcher.Creator,
            AnalyticsServiceType.MoEngage to object : EventDispatcherCreator {
                override fun create(
                    context: Context,
                    logger: AndroidLogger,
                    logTag: String,
                    clock: Clock,
                    errorListener: (Throwable) -> Unit,
                    analyticsScope: CoroutineScope,
                ) = MoEngageEventDispatcher.create(
                    context, logger, logTag, errorListener, analyticsScope, GlobalContext.get().get<CoreServices>(),
                )
            },
        )
    }
}
