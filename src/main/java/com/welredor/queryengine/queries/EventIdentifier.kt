package com.welredor.queryengine.queries

/**
 * Identifies an event.
 *
 * @param value the event name
 */
@JvmInline
value class EventIdentifier(val value: String)
