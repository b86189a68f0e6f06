/*
 * Keeps the stored download state and the listener notifications in step. Each method first writes
 * the state to DownloadRepo and then passes the event to ListenerHandler, with errors always
 * recorded as FAILED.
 */
package sg.com.selsadex.download.main.downloaders.handlers

import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.STATE

class StateHandler(
    private val listenerHandler: ListenerHandler,
    private val downloadRepo: DownloadRepo
) {

    fun error(downloadId: String, ex: Throwable) {
        downloadRepo.updateState(downloadId, STATE.FAILED)
        listenerHandler.error(downloadId, ex)
    }

    fun update(downloadId: String, state: STATE) {
        downloadRepo.updateState(downloadId, state)
        listenerHandler.update(downloadId, state)
    }
}
