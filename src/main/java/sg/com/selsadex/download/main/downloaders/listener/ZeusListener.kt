/*
 * Fans out every download event it receives to each listener held by the listener manager, passing
 * the arguments through unchanged.
 */
package sg.com.selsadex.download.main.downloaders.listener

import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.download.main.downloaders.ListenerManager

internal class ZeusListener(private val listenerManager: ListenerManager) : OnZeusListener {

    override fun onStateChanged(downloadId: String, state: STATE) {
        // Only the value of each element is called, so every registered callback sees the event in
        // the collection's own iteration order.
        listenerManager.listeners.forEach { it.value.onStateChanged(downloadId, state) }
    }

    override fun onError(downloadId: String, throwable: Throwable) {
        listenerManager.listeners.forEach { it.value.onError(downloadId, throwable) }
    }

    override fun onCancel(downloadId: String) {
        listenerManager.listeners.forEach { it.value.onCancel(downloadId) }
    }

    override fun onProgress(downloadId: String, current: Long, total: Long) {
        listenerManager.listeners.forEach { it.value.onProgress(downloadId, current, total) }
    }
}
