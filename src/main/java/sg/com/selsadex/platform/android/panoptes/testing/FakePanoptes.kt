/*
 * Test double for Panoptes that records calls instead of sending analytics. sendEvent and both
 * handleAction overloads append to private lists, which are exposed as snapshot copies through
 * sentEvents and actionsPerformed. Lifecycle installation and interaction registration are kept as
 * inspectable properties. clear resets only the two lists and leaves the config, the lifecycle and
 * the registration flag as they are.
 */
package sg.com.selsadex.platform.android.panoptes.testing

import android.app.Application
import androidx.lifecycle.Lifecycle
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.Event
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

/**
 * Fake implementation of [Panoptes] with capabilities to inspect the interactions for testing purpose.
 *
 * Example - Check if particular event is triggered, the action performed.
 */
class FakePanoptes : Panoptes {

    data class SentEvent(val event: Event, val eventFields: Map<String, Any>)

    data class ActionPerformed(val action: PanoptesAction, val analyticsServiceType: AnalyticsServiceType)

    private var currentConfig = PanoptesConfig()

    override val config: PanoptesConfig
        get() = currentConfig

    /**
     * A new TimberLogger is built on every read.
     */
    override val logger: AndroidLogger
        get() = TimberLogger()

    private val _sentEvents = mutableListOf<SentEvent>()
    /**
     * toList returns a copy, so a list a test holds won't change with later calls.
     */
    val sentEvents: List<SentEvent> get() = _sentEvents.toList()

    private val _actionsPerformed = mutableListOf<ActionPerformed>()
    val actionsPerformed: List<ActionPerformed> get() = _actionsPerformed.toList()

    var installedInLifecycle: Lifecycle? = null
        private set

    var registerUserInteractionsCalled = false
        private set

    override fun setConfig(config: PanoptesConfig): Panoptes {
        currentConfig = config
        return this
    }

    /**
     * block receives the current config itself rather than a copy, so any changes it makes land in
     * currentConfig.
     */
    override fun updateConfig(block: (PanoptesConfig) -> Unit): Panoptes {
        block(config)
        return this
    }

    /**
     * The payload is stored by reference, so later changes to a mutable map show up in the
     * recorded event.
     */
    override fun sendEvent(event: Event, payload: Map<String, Any>) {
        _sentEvents.add(
            SentEvent(
                event = event,
                eventFields = payload
            )
        )
    }

    override fun handleAction(
        action: PanoptesAction,
        analyticsServiceType: AnalyticsServiceType,
        actionHandler: (Unit) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        _actionsPerformed.add(
            ActionPerformed(
                action = action,
                analyticsServiceType = analyticsServiceType
            )
        )

        // The handler runs right after the action is recorded; onError is never invoked here.
        actionHandler(Unit)
    }

    /**
     * This suspending overload only records the action; there is no handler to run.
     */
    override suspend fun handleAction(action: PanoptesAction, analyticsServiceType: AnalyticsServiceType) {
        _actionsPerformed.add(
            ActionPerformed(
                action = action,
                analyticsServiceType = analyticsServiceType
            )
        )
    }

    override fun installInLifecycle(lifecycle: Lifecycle) {
        installedInLifecycle = lifecycle
    }

    override fun registerUserInteractions(application: Application) {
        registerUserInteractionsCalled = true
    }

    /**
     * Clears the data captured from the fake implementation.
     */
    fun clear() {
        _sentEvents.clear()
        _actionsPerformed.clear()
    }

}
