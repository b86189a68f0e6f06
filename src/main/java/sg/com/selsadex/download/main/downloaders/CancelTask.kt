/*
 * Cancels a download by reading its record, deleting that record and then deleting its temporary
 * file; an unknown id returns without doing anything.
 */
package sg.com.selsadex.download.main.downloaders

import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.main.downloaders.handlers.FileDeleteHandler

internal class CancelTask(private val downloadRepo: DownloadRepo) {

    fun execute(downloadId: String) {
        val download = downloadRepo.get(downloadId)
        download ?: return
        downloadRepo.removeById(downloadId)
        FileDeleteHandler()
            .delete(
                download.request.folderPath,
                download.tempFileName
            )
    }

}
