/*
 * Contract for the stored downloads of one namespace, mirroring DownloadDao but without a
 * namespace argument; which states count as incomplete or queued is left to the implementation.
 */
package sg.com.selsadex.download.data.repo.download

import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.models.Download

/**
 * The stored downloads of one Zeus namespace.
 */
interface DownloadRepo {
    fun getIncompleteDownloads(): List<Download>
    fun insert(download: Download)
    fun get(downloadId: String): Download?
    fun getQueues(): List<Download>
    fun removeById(downloadId: String)
    fun updateState(downloadId: String, state: STATE)
    fun updateTotalSize(downloadId: String, size: Long)
}
