/*
 * Adapts DownloadDao to DownloadRepo for one namespace. List queries and inserts are scoped to
 * that namespace, while lookups and updates by download id go straight to the DAO without a
 * namespace filter.
 */
package sg.com.selsadex.download.data.repo.download

import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.models.Download

internal class DownloadRepoImpl(val dao: DownloadDao, val namespace: String) : DownloadRepo {

    /**
     * Copies this namespace's rows into a mutable list and drops those in COMPLETED, so rows in
     * every other state are returned.
     */
    override fun getIncompleteDownloads(): List<Download> {
        return dao.getAll(namespace).toMutableList().apply {
            val iterator = iterator()

            while (iterator.hasNext()) {
                when (iterator.next().state) {
                    STATE.COMPLETED -> iterator.remove()
                    else -> {
                    }
                }
            }
        }
    }

    override fun insert(download: Download) {
        // Stamps the repo's namespace before the insert so the row appears in getAll and
        // getDownloadByState for this namespace.
        download.namespace = namespace
        dao.insert(download)
    }

    override fun get(downloadId: String): Download? {
        return dao.get(downloadId)
    }

    override fun getQueues(): List<Download> {
        return dao.getDownloadByState(namespace, STATE.QUEUE)
    }

    override fun removeById(downloadId: String) {
        dao.removeById(downloadId)
    }

    override fun updateState(downloadId: String, state: STATE) {
        dao.updateState(downloadId, state)
    }

    override fun updateTotalSize(downloadId: String, size: Long) {
        dao.updateTotalSize(downloadId, size)
    }

}
