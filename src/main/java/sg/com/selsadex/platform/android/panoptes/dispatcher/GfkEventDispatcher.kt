/*
 * Sends impression events through an S2SAgent built from the gfkConfig section of a
 * PanoptesConfig. Either updateConfig must first supply a gfkConfig, or a fakeS2SAgent must be
 * injected; otherwise dispatchEvent throws. dispatchEvent accepts only the event name "default"
 * and a payload holding a UserSubscriptionType under the Gfk payload key. It converts that value
 * to a status string and sends it as the only impression parameter. The agent is rebuilt only when
 * the gfkConfig value changes, and an injected fake always replaces the real agent.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import com.cyvinex.s2s.s2sagent.S2SAgent
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.panoptes.config.GfkConfig
import sg.com.selsadex.platform.android.panoptes.config.GfkConfig.UserSubscriptionType
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey

class GfkEventDispatcher(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String,
    private val fakeS2SAgent: S2SAgent? = null,
) : EventDispatcher {

    /**
     * create ignores clock, errorListener and analyticsScope and passes no fake agent, so
     * instances built here always construct a real S2SAgent.
     */
    companion object Creator : EventDispatcherCreator {
        const val EVENT_NAME = "default"

        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope,
        ): EventDispatcher = GfkEventDispatcher(
            context = context,
            logger = logger,
            logTag = logTag,
        )
    }

    /**
     * Holds the last applied config, which updateConfig compares by equality to avoid rebuilding
     * the agent.
     */
    private var gfkConfig: GfkConfig? = null
    private var s2SAgent: S2SAgent? = null

    /**
     * Paid and Lite share status "1". Registered maps to "2" and LoggedOut to "3".
     */
    private fun UserSubscriptionType.toSubscribeStatus() = when (this) {
        UserSubscriptionType.Paid -> "1"
        UserSubscriptionType.Lite -> "1"
        UserSubscriptionType.Registered -> "2"
        UserSubscriptionType.LoggedOut -> "3"
    }

    @Throws(IllegalArgumentException::class)
    override suspend fun dispatchEvent(eventName: String, payload: EventPayload) {
        // The local copy lets the null check smart-cast the mutable property, and keeps one agent
        // for the whole call.
        val s2SAgent = s2SAgent

        if (s2SAgent == null) {
            throw IllegalArgumentException(
                """
            Gfk config is not set. Skipping dispatch of Gfk event: 
            $eventName with payload: $payload
            """.singleLine(),
            )
        } else {
            if (eventName != EVENT_NAME) {
                throw IllegalArgumentException(
                    """
            Failed to dispatch Gfk event: $eventName with payload: $payload. 
            Expected event name to be: $EVENT_NAME.
            """.singleLine(),
                )
            }

            val payloadKey = PanoptesPayloadKey.Gfk.UserSubscriptionType.value
            // The safe cast gives null both when the key is missing and when the value has another
            // type, so both cases throw below.
            val userSubscriptionType = payload[payloadKey] as? UserSubscriptionType

            if (userSubscriptionType == null) {
                throw IllegalArgumentException(
                    """
                Failed to dispatch Gfk event: $eventName with payload: $payload. 
                Expected payload to contain key: $payloadKey with value of 
                type: UserSubscriptionType.
                """.singleLine(),
                )
            } else {
                // Shadows the incoming payload, so only the converted status is logged and sent
                // and other entries are dropped. For example, Registered becomes a single entry
                // with value "2".
                val payload = mapOf(payloadKey to userSubscriptionType.toSubscribeStatus())

                logger.withTag(logTag)
                    .debug("Dispatching Gfk event: $eventName with payload: $payload")
                // A new LinkedHashMap copy of the one-entry map is handed to the agent.
                s2SAgent.impression(eventName, LinkedHashMap(payload))
            }
        }
    }

    override fun updateConfig(config: PanoptesConfig) {
        // A config without gfkConfig leaves only fakeS2SAgent, which is null when built by
        // Creator, so dispatchEvent throws after such an update.
        s2SAgent = config.gfkConfig?.let { gfkConfig ->
            if (this.gfkConfig == gfkConfig) {
                // An equal gfkConfig keeps the current agent instead of constructing a new one.
                s2SAgent
            } else {
                logger.withTag(logTag).debug("Updating Gfk config: $gfkConfig")

                this.gfkConfig = gfkConfig

                // A supplied fake takes precedence over building a real agent from the config URL,
                // media id and context.
                fakeS2SAgent ?: S2SAgent(
                    gfkConfig.configUrl,
                    gfkConfig.mediaId,
                    context,
                )
            }
        } ?: fakeS2SAgent
    }
}
