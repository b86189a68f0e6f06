package sg.com.selsadex.platform.android.epaper

import unnamed.EmbedKitEvent
import unnamed.EventCallback
import unnamed.EventMapper
import unnamed.EventMessage

internal class ReaderEventListener(private val onEvent: (EventMessage) -> Unit) : EventCallback {
    override fun onEvent(event: EmbedKitEvent?) {
        // Null events are dropped, and the rest are mapped to EventMessage before reaching the
        // caller.
        if (event != null) {
            val publicEvent = EventMapper.mapEvent(event)
            onEvent.invoke(publicEvent)
        }
    }
}
