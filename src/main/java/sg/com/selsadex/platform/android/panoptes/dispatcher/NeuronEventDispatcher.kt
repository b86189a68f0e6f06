/*
 * Forwards Panoptes analytics events to a CableCarTracker. dispatchEvent treats two reserved event
 * names as login and logout, which set or overwrite the tracker's user id. Every other name goes
 * to sendEvent, which accepts only names matching a CableCarEvent entry and throws otherwise.
 * updateConfig reconfigures the tracker only when the config converts, and handleAction supports
 * only GetUserSegments. The Creator companion builds instances with the default CableCarImpl.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.platform.android.cablecar.CableCarEvent
import sg.com.selsadex.platform.android.cablecar.CableCarImpl
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.config.toCableCarConfig
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import unnamed.CableCarTracker

/**
 * cableCar defaults to a CableCarImpl built from the same context, logger and errorListener, and
 * it can be replaced through this internal constructor.
 */
class NeuronEventDispatcher internal constructor(
    context: Context,
    private val logger: AndroidLogger,
    private val logTag: String,
    errorListener: (Throwable) -> Unit,
    private val cableCar: CableCarTracker = CableCarImpl(
        context = context,
        logger = logger,
        errorListener = errorListener,
    ),
) : EventDispatcher {

    override fun updateConfig(
        config: PanoptesConfig,
    ) {
        // If conversion gives null, withConfig is not called and the tracker keeps its earlier
        // setup.
        config.toCableCarConfig()?.let { cableCarConfig ->
            cableCar.withConfig(cableCarConfig)
        }
    }

    override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) {
        when (eventName) {
            USER_LOGGED_IN_EVENT_NAME -> {
                // A value that is missing or is not a String gives null, so the login event then
                // changes nothing.
                val mySPHUserId = payload[PanoptesPayloadKey.Neuron.MySPHUserId.value] as? String
                if (mySPHUserId != null) {
                    logger.withTag(logTag).debug("Saving MySPH User ID: $mySPHUserId.")
                    cableCar.setUserId(mySPHUserId)
                }
            }

            USER_LOGGED_OUT_EVENT_NAME -> {
                logger.withTag(logTag).debug("Clearing MySPH User ID.")
                // Logout needs no payload; the user id is overwritten with an empty string.
                cableCar.setUserId("")
            }

            else -> sendEvent(eventName = eventName, payload = payload)
        }
    }

    override suspend fun handleAction(action: PanoptesAction): Any {
        // Any other action throws IllegalArgumentException with the message joined onto one line.
        require(action == PanoptesAction.GetUserSegments) {
            """
            Did not handle action: $action. 
            Expected action to be: ${PanoptesAction.GetUserSegments}.
            """.singleLine()
        }

        logger.withTag(logTag).debug("Handling action: $action on Neuron.")
        // The tracker's result is returned as Any, and !! throws NullPointerException when it is
        // null.
        return cableCar.sendEvent()!!
    }

    private fun sendEvent(eventName: String, payload: Map<String, Any?>) {
        // The match is on the enum constant's name, while the log below prints the entry's
        // eventName property.
        val event = CableCarEvent.entries.find { it.name == eventName }
        if (event != null) {
            logger.withTag(logTag).debug("Dispatching Neuron event: ${event.eventName} with payload: $payload")
            cableCar.track(
                event,
                payload,
            )
        } else {
            // Throws IllegalStateException, which leaves dispatchEvent for any event name that is
            // not one of the two reserved ones and has no CableCar match.
            error("Event $eventName is not supported by CableCar.")
        }
    }

    companion object Creator : EventDispatcherCreator {
        const val USER_LOGGED_IN_EVENT_NAME = "neuron_user_logged_in_event_name"

        const val USER_LOGGED_OUT_EVENT_NAME = "neuron_user_logged_out_event_name"

        /**
         * clock and analyticsScope are accepted to fit EventDispatcherCreator but are not passed
         * on.
         */
        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope,
        ): EventDispatcher = NeuronEventDispatcher(
            context = context,
            logger = logger,
            logTag = logTag,
            errorListener = errorListener,
        )
    }
}
