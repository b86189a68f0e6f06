/*
 * Marks a download FAILED and removes its temporary file, then reports the error to listeners.
 */
package sg.com.selsadex.download.main.downloaders

import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.main.downloaders.handlers.FileDeleteHandler
import sg.com.selsadex.download.main.downloaders.handlers.ListenerHandler

internal class FailedTask(
    private val downloadRepo: DownloadRepo,
    private val listenerHandler: ListenerHandler
) {

    fun execute(downloadId: String, ex: Throwable) {
        downloadRepo.get(downloadId)?.let { download ->
            downloadRepo.updateState(downloadId, STATE.FAILED)
            FileDeleteHandler().delete(
                download.request.folderPath,
                download.tempFileName
            )
        }.also {
            // also runs on the result of ?.let even when that result is null, so listeners get the
            // error even when no record exists for the id.
            listenerHandler.error(downloadId, ex)
        }
    }

}
