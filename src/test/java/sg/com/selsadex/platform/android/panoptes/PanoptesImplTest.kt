package sg.com.selsadex.platform.android.panoptes

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.moengage.core.SdkFacadeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.panoptes.config.NeuronConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import sg.com.selsadex.platform.android.panoptes.dispatcher.EventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.EventDispatcherCreator
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import com.moengage.core.MoEngage
import com.tortalin.st.MainActivity
import org.koin.core.context.GlobalContext
import unnamed.CoreServicesConfigurator
import unnamed.MoEngageIdentity
import unnamed.CoreServices

@RunWith(RobolectricTestRunner::class)
class PanoptesImplTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val errors = mutableListOf<Throwable>()

    private class RecordingDispatcher : EventDispatcher {
        val events = mutableListOf<Pair<String, Map<String, Any>>>()
        val hooks = mutableListOf<String>()
        var config: PanoptesConfig? = null

        override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) {
            events += eventName to payload
        }

        override fun updateConfig(config: PanoptesConfig) {
            this.config = config
        }

        override suspend fun handleAction(action: PanoptesAction): Any =
            if (action == PanoptesAction.GetPseudoUserId) "pseudo-1" else super.handleAction(action)

        override fun onCreate() { hooks += "create" }
        override fun onResume() { hooks += "resume" }
        override fun onPause() { hooks += "pause" }
        override fun onUserInteracted() { hooks += "interacted" }
    }

    private val neuron = RecordingDispatcher()

    private fun creator(dispatcher: EventDispatcher) = object : EventDispatcherCreator {
        override fun create(
            context: Context, logger: AndroidLogger, logTag: String, clock: Clock,
            errorListener: (Throwable) -> Unit, analyticsScope: CoroutineScope,
        ) = dispatcher
    }

    private fun panoptes(creators: Map<AnalyticsServiceType, EventDispatcherCreator> =
                             mapOf(AnalyticsServiceType.Neuron to creator(neuron))) =
        PanoptesImpl(
            application = context,
            logger = TimberLogger(),
            errorListener = { errors += it },
            creatorMap = creators,
            analyticsScope = CoroutineScope(Dispatchers.Unconfined),
        )

    @Test
    fun updateConfigHandsTheConfigToEachServedDispatcher() {
        val neuronConfig = NeuronConfig(apiKey = "key", appName = "bt", hostUrl = "http://127.0.0.1/")
        val panoptes = panoptes().updateConfig { this.neuronConfig = neuronConfig; ruleset = ruleset.copy(eventDestinations = setOf(AnalyticsServiceType.Neuron, AnalyticsServiceType.Lotame)) }

        assertEquals(neuronConfig, panoptes.config.neuronConfig)
        assertEquals(neuronConfig, neuron.config?.neuronConfig)
        assertEquals(setOf(AnalyticsServiceType.Neuron), neuron.config?.ruleset?.eventDestinations)
    }

    @Test
    fun sendEventMapsNameAndPayloadThroughTheStandardRuleset() {
        val panoptes = panoptes().updateConfig { ruleset = ruleset.copy(eventDestinations = setOf(AnalyticsServiceType.Neuron)) }

        panoptes.sendEvent(
            PanoptesEvent.ScreenView,
            mapOf("screenName" to "home", InternalPayloadKey.ClickLabel.value to "dropped"),
        )

        val (name, payload) = neuron.events.single()
        assertEquals("ScreenLoad", name)
        assertEquals("home", payload["screenName"])
        assertFalse(InternalPayloadKey.ClickLabel.value in payload)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aPseudoUserIdNotYetAvailableIsAskedForAgainOnTheNextEvent() {
        val pseudoUserIds = mutableListOf("", "pseudo-1")
        val googleAnalytics = object : EventDispatcher {
            override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) = Unit
            override fun updateConfig(config: PanoptesConfig) = Unit
            override suspend fun handleAction(action: PanoptesAction): Any = pseudoUserIds.removeAt(0)
        }
        val panoptes = panoptes(mapOf(
            AnalyticsServiceType.Neuron to creator(neuron),
            AnalyticsServiceType.GoogleAnalytics to creator(googleAnalytics),
        )).updateConfig { ruleset = ruleset.copy(eventDestinations = setOf(AnalyticsServiceType.Neuron, AnalyticsServiceType.GoogleAnalytics)) }

        panoptes.sendEvent(PanoptesEvent.ScreenView, mapOf("screenName" to "home"))
        panoptes.sendEvent(PanoptesEvent.ScreenView, mapOf("screenName" to "latest"))

        // The SUID step awaits the app set id, which the main looper hands over.
        val screenLoads = { neuron.events.toList().filter { it.first == "ScreenLoad" } }
        val deadline = System.currentTimeMillis() + 5_000
        while (screenLoads().size < 2 && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("", "pseudo-1"), screenLoads().map { it.second[InternalPayloadKey.PseudoUserId.value] })
        assertTrue(errors.isEmpty())
    }

    @Test
    fun screenViewReachesMoEngageAndConfirmsTheVisitorIdentityToCoreServices() {
        SdkFacadeState.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val confirmed = mutableListOf<String>()
        GlobalContext.get().get<CoreServices>().withSdkConfig(object : CoreServicesConfigurator {
            override fun configureMoEngage(moEngageBuilder: MoEngage.Builder) = Unit
            override fun onMoEngageInitialized() = Unit
            override fun onMoEngageIdentityChanged(ch: MoEngageIdentity) { confirmed += ch.identifier }
        })
        val panoptes = PanoptesImpl(context, TimberLogger(), { errors += it },
            creatorMap = mapOf(AnalyticsServiceType.MoEngage to PanoptesImpl.defaultCreators.getValue(AnalyticsServiceType.MoEngage)),
            analyticsScope = CoroutineScope(Dispatchers.IO),
        ).updateConfig { ruleset = ruleset.copy(eventDestinations = setOf(AnalyticsServiceType.MoEngage)) }

        panoptes.sendEvent(PanoptesEvent.ScreenView, mapOf(InternalPayloadKey.VisitorId.value to "Visitor-7"))

        val deadline = System.currentTimeMillis() + 5_000
        while (confirmed.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertEquals(listOf("visitor-7"), confirmed)
        assertTrue(SdkFacadeState.calls.any { it.first == "trackEvent" && it.second.first() == "screen_view" })
        assertTrue(errors.isEmpty())
    }

    @Test
    fun actionsReachTheirDispatcherAndFailuresGoToOnError() {
        val panoptes = panoptes().updateConfig { ruleset = ruleset.copy(eventDestinations = setOf(AnalyticsServiceType.Neuron)) }
        val results = mutableListOf<Unit>()
        val failures = mutableListOf<Throwable>()

        panoptes.handleAction(PanoptesAction.GetPseudoUserId, AnalyticsServiceType.Neuron, { results += it }, { failures += it })
        panoptes.handleAction(PanoptesAction.PauseChartbeatTracker, AnalyticsServiceType.Chartbeat, { results += it }, { failures += it })

        assertEquals(1, results.size)
        assertTrue(failures.single() is IllegalArgumentException)
    }

    @Test
    fun lifecycleAndTouchesReachTheDispatchers() {
        val panoptes = panoptes().updateConfig { ruleset = ruleset.copy(eventDestinations = setOf(AnalyticsServiceType.Neuron)) }
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        panoptes.installInLifecycle(owner.lifecycle)
        panoptes.registerUserInteractions(context)

        owner.registry.currentState = Lifecycle.State.RESUMED
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val now = SystemClock.uptimeMillis()
        activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        owner.registry.currentState = Lifecycle.State.STARTED

        assertEquals(listOf("create", "resume", "interacted", "pause"), neuron.hooks)
    }
}
