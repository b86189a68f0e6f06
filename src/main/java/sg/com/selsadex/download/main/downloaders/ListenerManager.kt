/*
 * Keeps listeners keyed by tag. The listeners property returns a copy, so callers iterating it are
 * unaffected by later register or unregister calls.
 */
package sg.com.selsadex.download.main.downloaders

import sg.com.selsadex.download.domains.listeners.OnZeusListener

class ListenerManager {

    private val listenerMap = HashMap<String, OnZeusListener>()

    val listeners: Map<String, OnZeusListener>
        get() = listenerMap.toMap()

    fun registerListener(tag: String, listener: OnZeusListener) {
        listenerMap[tag] = listener
    }

    fun unregisterListener(tag: String) {
        listenerMap.remove(tag)
    }

}
