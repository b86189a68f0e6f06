package sg.com.selsadex.platform.android.panoptes.core

/**
 * Overrides for one Event. The event reaches a service only if eventNames has that service as a
 * key, so an empty eventNames map stops it for every service.
 */
data class EventRuleset(

    /** Optional. Override default event names.
     *
     * e.g. Override the default Singular event name 'custom' for the 'custom_action' event.*/
    val eventNames: Map<AnalyticsServiceType, String> = mutableMapOf(),

    /** Optional. Override definitions in [Ruleset].generalPayloadKeyRuleset.
     *
     * [EventRuleset]'s payload keys ruleset takes precedence over [Ruleset]'s.
     *
     * e.g. Rename the default Google Analytics payload key 'redirect_url' to 'push_notification_redirect_url' for this event. */
    val eventPayloadKeyRuleset: Map<String, PayloadKeyRuleset> = mutableMapOf(),

    /** Optional. Add static key-value pairs to the payload.
     *
     * e.g. Add a key 'source' with value 'first_party' to the payload. */
    val staticPayload: Map<AnalyticsServiceType, Map<String, Any>> = mutableMapOf(),

    /** Optional. Expected payload keys.
     *
     * e.g. For the Singular Revenue event, 'item_id' is an expected payload key.
     *
     * @see [Ruleset.findMissingPayloadKeys] */
    val expectedPayloadKeys: Map<AnalyticsServiceType, Set<String>> = mutableMapOf(),
)
