/*
 * Turns Zeus callbacks for one download request into PodcastDownloadListener calls. Errors,
 * progress and state events are forwarded only when their download id equals this request's id.
 * The listener unregisters itself from zeus, keyed by podcast id as in
 * PodcastDownLoadService.download, after an error, a completion or a cancel.
 */
package sg.com.selsadex.podcast.download

import java.io.File
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.data.model.PodcastData

internal class ZeusDownloadListener(
    private val downloadRequest: Request,
    private val podcastData: PodcastData,
    private val listener: PodcastDownloadListener,
    private val zeus: Zeus
) : OnZeusListener {
    /**
     * Errors are forwarded only when the downloadId matches this request's id.
     */
    override fun onError(downloadId: String, throwable: Throwable) {
        if (downloadId == downloadRequest.id) {
            listener.onDownloadFailure(downloadId, throwable)
            zeus.unregisterListener(podcastData.podcastId)
        }
    }

    override fun onProgress(downloadId: String, current: Long, total: Long) {
        // Progress is reported under the podcast id, not the Zeus download id.
        if (downloadId == downloadRequest.id) {
            listener.onDownloadProgress(podcastData.podcastId, current, total)
        }
    }

    override fun onStateChanged(downloadId: String, state: STATE) {
        when (state) {
            STATE.QUEUE -> {
                if (downloadId == downloadRequest.id) {
                    // Entering the queue is reported to the caller as the download's start.
                    listener.onDownloadStart(podcastData)
                }
            }

            STATE.COMPLETED -> {
                if (downloadId == downloadRequest.id) {
                    try {
                        // The full path is rebuilt from the request; for example, folder F and
                        // file "42.mp3" give F/42.mp3.
                        val file = File(downloadRequest.folderPath, downloadRequest.fileName)
                        // Set on podcastData before the success callback so the receiver sees the
                        // saved file's path.
                        podcastData.filePath = file.absolutePath
                        listener.onDownloadSuccess(podcastData)
                    } catch (error: Throwable) {
                        // An exception from building the path or from the success handler is
                        // reported as a failure instead.
                        listener.onDownloadFailure(podcastData.podcastId, error)
                    }

                    // Unregistering after either outcome means no further callbacks reach this
                    // listener.
                    zeus.unregisterListener(podcastData.podcastId)
                }
            }

            else -> {
                // Left blank for extension
            }
        }
    }

    override fun onCancel(downloadId: String) {
        // Unregisters without comparing downloadId, unlike the other callbacks.
        zeus.unregisterListener(podcastData.podcastId)
    }
}
