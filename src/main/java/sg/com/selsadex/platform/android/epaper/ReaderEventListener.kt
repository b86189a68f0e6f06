package sg.com.selsadex.platform.android.epaper

import unnamed.CoverEvent
import unnamed.EventCallback
import unnamed.EventMapper
import unnamed.ReaderEvent

internal class ReaderEventListener(private val onEvent: (CoverEvent) -> Unit) : EventCallback {
    override fun onEvent(event: ReaderEvent?) {
        // Null events are dropped, and the rest are mapped to CoverEvent before reaching the
        // caller.
        if (event != null) {
            val publicEvent = EventMapper.toPaperBoyEvent(event)
            onEvent.invoke(publicEvent)
        }
    }
}
