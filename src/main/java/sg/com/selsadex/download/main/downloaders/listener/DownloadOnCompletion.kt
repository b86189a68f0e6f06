/*
 * Completion callback taking an optional cause; only a null cause makes the task manager complete
 * this download id and move on.
 */
package sg.com.selsadex.download.main.downloaders.listener

import sg.com.selsadex.download.main.downloaders.TaskManager

internal class DownloadOnCompletion(
    private val taskManager: TaskManager,
    private val downloadId: String
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (cause == null) taskManager.completeAndNext(downloadId)
    }
}
