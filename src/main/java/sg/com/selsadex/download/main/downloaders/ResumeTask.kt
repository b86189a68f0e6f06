/*
 * Restarts unfinished downloads from scratch. Every download the repo reports as incomplete and
 * not listed in the given ids has its temporary file deleted and goes back to QUEUE, and listeners
 * are told of the change.
 */
package sg.com.selsadex.download.main.downloaders

import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.main.downloaders.handlers.FileDeleteHandler
import sg.com.selsadex.download.main.downloaders.handlers.ListenerHandler

internal class ResumeTask(
    private val downloadRepo: DownloadRepo,
    private val listenerHandler: ListenerHandler
) {

    private val fileDeleteHandler = FileDeleteHandler()

    fun execute(listDownloadId: List<String>) {
        downloadRepo.getIncompleteDownloads().toMutableList().apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                try {
                    val download = iterator.next()
                    // Listed ids are excluded: with incomplete downloads a and b and
                    // listDownloadId [b], only a is requeued.
                    if (listDownloadId.contains(download.id)) {
                        iterator.remove()
                    }
                } catch (e: Exception) {
                    //Ignore
                }
            }
        }.forEach { download ->
            fileDeleteHandler.delete(
                download.request.folderPath,
                download.tempFileName
            )
            // The new state is persisted before listeners are updated, in the same order as the
            // other tasks.
            downloadRepo.updateState(download.id, STATE.QUEUE)
            listenerHandler.update(download.id, STATE.QUEUE)
        }
    }

}
