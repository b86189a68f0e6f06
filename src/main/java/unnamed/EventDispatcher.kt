package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Hands the reader's analytics events to the listeners the host registered. */
object EventDispatcher {
    private val listeners = CopyOnWriteArrayList<EventCallback>()

    @JvmStatic
    fun addListener(listener: EventCallback) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: EventCallback) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun dispatch(event: EmbedKitEvent) {
        listeners.forEach { it.onEvent(event) }
    }
}
