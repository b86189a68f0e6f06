/*
 * Room DAO for pagetable rows, changed by id and found by publication, date and filename. Reads
 * return Maybe. Deletes, status updates and inserts are plain synchronous calls, so they must be
 * made off the main thread.
 */
package sg.com.selsadex.pdfdirector.data.repo.downloader

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.PageDownload

@Dao
interface PageDownloaderDao {
    @Query("SELECT * FROM pagetable")
    fun all(): Maybe<List<PageDownload>>

    @Query("SELECT * FROM pagetable WHERE publication = :publication AND date = :date")
    fun all(publication: String, date: String): Maybe<List<PageDownload>>

    @Query("DELETE FROM pagetable WHERE id = :downloadId")
    fun delete(downloadId: String)

    @Query("DELETE FROM pagetable WHERE publication = :publication AND date = :date AND filename = :filename")
    fun delete(publication: String, date: String, filename: String)

    /**
     * Completes empty when no row matches. If several rows match, only the first is emitted.
     */
    @Query("SELECT * FROM pagetable WHERE publication = :publication AND date = :date AND filename = :filename")
    fun get(publication: String, date: String, filename: String): Maybe<PageDownload>

    @Query("UPDATE pagetable SET status = :status WHERE id = :downloadId")
    fun updateStatus(downloadId: String, status: Status)

    /**
     * A conflicting row is overwritten instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(arg: PageDownload)

}
