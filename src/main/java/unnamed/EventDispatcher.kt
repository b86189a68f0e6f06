package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Hands the reader's analytics events to the listeners the host registered. */
object EventDispatcher {
    private val listeners = CopyOnWriteArrayList<(PageEvent) -> Unit>()

    @JvmStatic
    fun addListener(listener: (PageEvent) -> Unit) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: (PageEvent) -> Unit) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun dispatch(event: PageEvent) {
        listeners.forEach { it(event) }
    }
}
