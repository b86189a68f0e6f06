package sg.com.selsadex.platform.android.panoptes.core

data class Ruleset(

    /** Required to dispatch event(s) to AnalyticsService(s): The [AnalyticsServiceType] of the destinated AnalyticsService(s).
     *
     * For each destination, each AnalyticServiceType's event must be in [EventRuleset.eventNames] to dispatch.
     *
     * Example of how to allow 'custom_action' event to be dispatched to Singular:
     * ```
     * eventDestinations = mutableSetOf(AnalyticsServiceType.Singular)
     * eventRuleset = mutableMapOf(
     *      PanoptesEvent.CustomAction to EventRuleset(eventNames = mutableMapOf(
     *          AnalyticsServiceType.Singular to "Custom"
     *      ))
     * )
     * ```*/
    val eventDestinations: Set<AnalyticsServiceType> = mutableSetOf(),

    /** Optional. For customising payload keys and event names per [Event].
     * An event is dispatched to an AnalyticsService only if its [EventRuleset.eventNames] contains that service. */
    val eventRuleset: Map<Event, EventRuleset> = mutableMapOf(),

    /** Optional. [PayloadKeyRuleset] of payload keys shared by all [Event].
     *
     * Example of payload key 'article_id_c' that needs to be included in all AnalyticsServices and renamed to 'custom_article_c'
     * for the Neuron service and 'article_id_c' for the rest:
     * ```
     * generalPayloadKeyRuleset = mutableMapOf(
     *      'article_id_c' to PayloadKeyRuleset(
     *          customNames = mutableMapOf(
     *              AnalyticsServiceType.Neuron to "custom_article_c"
     *          )
     *      )
     * )
     * ```
     * */
    val generalPayloadKeyRuleset: Map<String, PayloadKeyRuleset> = mutableMapOf(),
) {

    /**
     * Both checks apply. A service in eventDestinations still receives nothing unless this event's
     * eventNames has it as a key.
     */
    private fun shouldDispatchEvent(analyticsServiceType: AnalyticsServiceType, event: Event) =
        analyticsServiceType in eventDestinations && analyticsServiceType in (eventRuleset[event]?.eventNames?.keys ?: emptySet())

    /**
     * Internal method used to couple ScreenViewSession Update along with Screen View & its equivalent events.
     * */
    internal fun canDispatchScreenViewSessionUpdate(event: Event, payload: Map<String?, Any?>): Boolean {
        // All three must hold: the payload is non-empty, some destination accepts
        // ScreenViewSessionUpdate itself, and the event is ScreenView or VirtualScreenView.
        // AutoRefreshScreenView never qualifies.
        return payload.isNotEmpty() &&
                eventDestinations.any {
                    shouldDispatchEvent(
                        analyticsServiceType = it,
                        event = InternalPanoptesEvent.ScreenViewSessionUpdate
                    )
                } &&
                (event == PanoptesEvent.ScreenView || event == PanoptesEvent.VirtualScreenView)
    }

    /** @return Set of missing payload keys. Empty set if [Event] does not have any [EventRuleset.expectedPayloadKeys] or
     * [payloadKeys] already include all [EventRuleset.expectedPayloadKeys]. */
    internal fun findMissingPayloadKeys(
        analyticsServiceType: AnalyticsServiceType,
        event: Event,
        payloadKeys: Set<String>,
    ): Set<String> {
        // This is a set difference. Expected {item_id, price} minus given {item_id} gives {price}.
        // Given keys that are not expected are ignored.
        val expectedPayloadKeys = eventRuleset[event]?.expectedPayloadKeys?.get(analyticsServiceType) ?: emptySet()
        val missingKeys = expectedPayloadKeys - payloadKeys
        return missingKeys
    }

    /**
     * Returns null when the event has no name for this service. No default name is supplied.
     */
    internal fun getEventName(analyticsServiceType: AnalyticsServiceType, event: Event) =
        eventRuleset[event]?.eventNames?.get(analyticsServiceType)

    /**
     * Precedence goes to the event-level custom name, then the general custom name, then the key
     * unchanged.
     */
    internal fun getPayloadKeyCustomName(analyticsServiceType: AnalyticsServiceType, event: Event, payloadKey: String) =
        eventRuleset[event]?.eventPayloadKeyRuleset?.get(payloadKey)?.customNames?.get(analyticsServiceType)
            ?: generalPayloadKeyRuleset[payloadKey]?.customNames?.get(analyticsServiceType)
            ?: payloadKey

    /**
     * Returns an empty map, never null, when nothing is configured.
     */
    internal fun getStaticPayload(analyticsServiceType: AnalyticsServiceType, event: Event) =
        eventRuleset[event]?.staticPayload?.get(analyticsServiceType) ?: emptyMap()

    /**
     * An exclusion at either level drops the key. Unlike names, the event level cannot re-include
     * a key excluded in generalPayloadKeyRuleset.
     */
    internal fun shouldDispatchEventWithPayloadKey(analyticsServiceType: AnalyticsServiceType, event: Event, payloadKey: String) =
        // General payload key ruleset
        analyticsServiceType !in (generalPayloadKeyRuleset[payloadKey]?.excludeFrom ?: emptySet()) &&

                // Event ruleset
                shouldDispatchEvent(analyticsServiceType, event) &&
                analyticsServiceType !in (eventRuleset[event]?.eventPayloadKeyRuleset?.get(payloadKey)?.excludeFrom ?: emptySet())
}

/**
 * This rule set sent to [serviceTypes], with [route] added to (and replacing) its
 * event rules.
 */
fun Ruleset.with(
    serviceTypes: Set<AnalyticsServiceType>,
    route: Map<Event, EventRuleset> = emptyMap(),
): Ruleset = copy(eventDestinations = serviceTypes, eventRuleset = eventRuleset + route)
