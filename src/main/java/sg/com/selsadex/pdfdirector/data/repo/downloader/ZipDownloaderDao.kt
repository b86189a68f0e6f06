/*
 * Room DAO for ziptable rows, found by publication and date alone and changed by id. Reads return
 * Maybe and writes are synchronous, as for pages.
 */
package sg.com.selsadex.pdfdirector.data.repo.downloader

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.ZipDownload

@Dao
interface ZipDownloaderDao {

    @Query("SELECT * FROM ziptable")
    fun all(): Maybe<List<ZipDownload>>

    @Query("DELETE FROM ziptable WHERE id = :downloadId")
    fun delete(downloadId: String)

    /**
     * Completes empty when nothing matches. If several rows share the publication and date, only
     * the first is emitted.
     */
    @Query("SELECT * FROM ziptable WHERE publication = :publication AND date = :date")
    fun get(publication: String, date: String): Maybe<ZipDownload>

    @Query("UPDATE ziptable SET status = :status WHERE id = :downloadId")
    fun updateStatus(downloadId: String, status: Status)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(arg: ZipDownload)
}
