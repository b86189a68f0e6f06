/*
 * Room DAO for the download table. List queries are scoped by namespace and return rows oldest
 * first by dateCreated, while single-row operations address a row by id.
 */
package sg.com.selsadex.download.data.repo.download

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.models.Download

@Dao
interface DownloadDao {
    @Query("SELECT * FROM download WHERE namespace = :namespace ORDER BY dateCreated")
    fun getAll(namespace: String): List<Download>

    /**
     * REPLACE means that inserting a Download whose id already exists overwrites the row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(download: Download)

    @Query("SELECT * FROM download WHERE id = :downloadId")
    fun get(downloadId: String): Download?

    @Query("SELECT * FROM download WHERE namespace = :namespace AND state = :state ORDER BY dateCreated")
    fun getDownloadByState(namespace: String, state: STATE): List<Download>

    @Query("DELETE FROM download WHERE id = :downloadId")
    fun removeById(downloadId: String)

    /**
     * Updating an id that has no row changes nothing and raises no error.
     */
    @Query("UPDATE download SET state = :state WHERE id = :downloadId")
    fun updateState(downloadId: String, state: STATE)

    @Query("UPDATE download SET totalFileSize = :size WHERE id = :downloadId")
    fun updateTotalSize(downloadId: String, size: Long)
}
