package unnamed

import sg.com.selsadex.platform.android.epaper.events.EventType

/** One e-paper analytics event: its type and its fields. */
data class EventMessage(val eventType: EventType = EventType.UNKNOWN, val payload: EventData)
