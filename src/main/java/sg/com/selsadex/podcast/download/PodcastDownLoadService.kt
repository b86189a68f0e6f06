/*
 * Starts podcast downloads through Zeus and deletes downloaded files. download builds a request,
 * registers a ZeusDownloadListener under the podcast id, then enqueues the request. That listener
 * reports progress and results to the caller and unregisters itself when the download ends.
 * removePodcastFile works only from the filePath that the listener sets on success.
 */
package sg.com.selsadex.podcast.download

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import sg.com.selsadex.download.domains.enums.FILE_ACTION
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.utils.CoroutineContextProvider
import sg.com.selsadex.download.utils.GlobalDirectory
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.data.model.PodcastData

internal class PodcastDownLoadService(
    private val context: Context,
    private val zeus: Zeus
) {
    fun download(
        podcastData: PodcastData,
        listener: PodcastDownloadListener
    ) {
        // Saved as podcastId plus ".mp3" in the internal podcast directory; for example, id "42"
        // becomes "42.mp3". REPLACE keeps that name when an earlier try (a failed one too) left it taken.
        val downloadRequest = Request(
            podcastData.url,
            GlobalDirectory.getInternalDirectory(context, GlobalDirectory.Type.PODCAST),
            "${podcastData.podcastId}$PODCAST_DOWNLOAD_FILE_TYPE"
        ).apply { fileAction = FILE_ACTION.REPLACE }
        // Registered before enqueue, so the listener is already in place when the request reports
        // its first state.
        zeus.registerListener(
            podcastData.podcastId,
            ZeusDownloadListener(downloadRequest, podcastData, listener, zeus)
        )
        zeus.enqueue(downloadRequest)
    }

    fun removePodcastFile(podcastData: PodcastData) {
        // Deletion runs on the IO dispatcher in a new scope, so this returns at once and the file
        // may still exist for a moment afterwards.
        CoroutineScope(CoroutineContextProvider().io).launch {
            val file = File(podcastData.filePath)
            // A path with no file, such as one never downloaded or already removed, is skipped.
            if (file.exists()) {
                file.delete()
            }
        }
    }

    companion object {
        const val PODCAST_DOWNLOAD_FILE_TYPE = ".mp3"
    }
}
