/*
 * Runs one download end to end. It marks the download DOWNLOADING, fetches the response through
 * INetwork and lets ErrorHandler reject it. It then records the size, streams the body to the
 * temporary file with progress reports, and finally renames the file and marks it COMPLETED. Each
 * state change is written to the repo before listeners hear of it. Exceptions from the network
 * call or the write are not caught here and reach the caller.
 */
package sg.com.selsadex.download.main.downloaders

import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.listeners.INetwork
import sg.com.selsadex.download.main.downloaders.handlers.ErrorHandler
import sg.com.selsadex.download.main.downloaders.handlers.ListenerHandler
import sg.com.selsadex.download.main.downloaders.handlers.StreamWriter
import sg.com.selsadex.download.main.downloaders.listener.ProgressListener
import sg.com.selsadex.download.models.Download
import sg.com.selsadex.download.utils.StorageHandler

/**
 * Downloads a single file into its temporary file and renames it once complete.
 */

internal class DownloadTask(
    private val network: INetwork,
    private val downloadRepo: DownloadRepo,
    private val listenerHandler: ListenerHandler
) {

    private val errorHandler = ErrorHandler(StorageHandler())
    private val streamWriter = StreamWriter(ProgressListener(listenerHandler))

    suspend fun execute(scope: CoroutineScope, download: Download) {
        downloadRepo.updateState(download.id, STATE.DOWNLOADING)
        listenerHandler.update(download.id, STATE.DOWNLOADING)
        val response = network.execute(download.request)
        // A non-null result means the response is rejected, so the download becomes FAILED and the
        // rest of the method is skipped.
        val errorState = errorHandler.handle(response, download)
        errorState?.let {
            downloadRepo.updateState(download.id, STATE.FAILED)
            listenerHandler.error(download.id, it)
            return
        }
        download.fileSize = response.contentLength
        downloadRepo.updateTotalSize(download.id, response.contentLength)
        val tempFile = download.tempFile
        // Creates any missing folders so the output stream can open the file.
        tempFile.parentFile.mkdirs()
        streamWriter.write(scope, download, response.stream!!, FileOutputStream(tempFile))
        tempFile.renameTo(download.file)
        downloadRepo.updateState(download.id, STATE.COMPLETED)
        listenerHandler.update(download.id, STATE.COMPLETED)
    }

}
