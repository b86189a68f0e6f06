/*
 * Sends download events to every listener held by ListenerManager. Each call launches a coroutine
 * on the provider's main context, so callbacks run there rather than on the caller's thread.
 */
package sg.com.selsadex.download.main.downloaders.handlers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.main.downloaders.ListenerManager
import sg.com.selsadex.download.utils.CoroutineContextProvider

class ListenerHandler(
    private val listenerManager: ListenerManager,
    contextProvider: CoroutineContextProvider = CoroutineContextProvider()
) {

    /**
     * All four methods share this one scope. Because each call only launches, callers return at
     * once, and the listeners map is read when the coroutine runs, not when the method is called.
     */
    private val scope = CoroutineScope(contextProvider.main)

    fun cancel(downloadId: String) {
        scope.launch {
            // Map keys are ignored; only the listener values are called.
            listenerManager.listeners.forEach { (_, value) -> value.onCancel(downloadId) }
        }
    }

    fun error(downloadId: String, throwable: Throwable) {
        scope.launch {
            listenerManager.listeners.forEach { (_, value) ->
                value.onError(
                    downloadId,
                    throwable
                )
            }
        }
    }

    fun progress(downloadId: String, current: Long, total: Long) {
        scope.launch {
            listenerManager.listeners.forEach { (_, value) ->
                value.onProgress(
                    downloadId,
                    current,
                    total
                )
            }
        }
    }

    fun update(downloadId: String, state: STATE) {
        scope.launch {
            listenerManager.listeners.forEach { (_, value) -> value.onStateChanged(downloadId, state) }
        }
    }
}
