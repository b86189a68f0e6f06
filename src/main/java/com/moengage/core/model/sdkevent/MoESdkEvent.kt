/*
 * Common contract for SDK events; each implementation reports its own event type.
 */
package com.moengage.core.model.sdkevent

interface MoESdkEvent {
    val eventType: MoESdkEventType
}
