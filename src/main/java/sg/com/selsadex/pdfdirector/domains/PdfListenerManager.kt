/*
 * Fans each download event out to every listener registered under a tag. The listeners sit in a
 * ConcurrentHashMap, so tags can be added or removed while an event is being forwarded.
 */
package sg.com.selsadex.pdfdirector.domains

import java.util.concurrent.ConcurrentHashMap
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener

internal class PdfListenerManager<T> : OnPdfDownloadListener<T> {

    /**
     * Its iterators are weakly consistent, so changing registrations during a broadcast throws no
     * ConcurrentModificationException.
     */
    private val listeners = ConcurrentHashMap<String, OnPdfDownloadListener<T>>()

    override fun onCanceled(arg: T) {
        listeners.entries.forEach {
            it.value.onCanceled(arg)
        }
    }

    override fun onError(arg: T, ex: Throwable) {
        listeners.entries.forEach {
            it.value.onError(arg, ex)
        }
    }

    override fun onProgressChanged(arg: T, currentByte: Long, totalByte: Long) {
        listeners.entries.forEach {
            it.value.onProgressChanged(arg, currentByte, totalByte)
        }
    }

    override fun onStatusChanged(arg: T, status: Status) {
        listeners.entries.forEach {
            it.value.onStatusChanged(arg, status)
        }
    }

    fun registerListener(tag: String, listener: OnPdfDownloadListener<T>) {
        // Registering again under the same tag replaces the earlier listener.
        listeners[tag] = listener
    }

    fun unregisterListener(tag: String) {
        listeners.remove(tag)
    }
}
