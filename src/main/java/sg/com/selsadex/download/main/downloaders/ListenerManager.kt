package sg.com.selsadex.download.main.downloaders

import sg.com.selsadex.download.domains.listeners.OnZeusListener

internal class ListenerManager {

    private val listeners = HashMap<String, OnZeusListener>()

    /**
     * Returns a copy, so callers can iterate while tags are registered or removed.
     */
    fun getListeners(): Map<String, OnZeusListener> = listeners.toMap()

    fun registerListener(tag: String, listener: OnZeusListener) {
        // Registering a tag that already exists replaces its listener.
        listeners[tag] = listener
    }

    fun unregisterListener(tag: String) {
        listeners.remove(tag)
    }

}
