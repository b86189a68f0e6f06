/*
 * Reads and writes ziptable rows for ZipDownloaderDao, one row for each paper's master zip.
 * Lookups are RxRoom Maybes that run on a read-only connection when subscribed. Deletes, status
 * updates and inserts block the caller in a write transaction through performBlocking. Each
 * statement is closed in a finally block, so a failing step does not leave it open.
 */
package sg.com.selsadex.pdfdirector.data.repo.downloader

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import io.reactivex.Maybe
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.ZipDownload
import kotlin.reflect.KClass

/**
 * Room DAO for ziptable, in the form Room's compiler gives it (kapt is not in the build).
 */
internal class ZipDownloaderDao_Impl(private val __db: RoomDatabase) : ZipDownloaderDao {
  /**
   * Inserting an id that is already stored overwrites that row.
   */
  private val __insertAdapter = object : EntityInsertAdapter<ZipDownload>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ziptable` (${DownloadRows.COLUMNS}) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ZipDownload) = DownloadRows.bind(statement, entity)
  }

  override fun all(): Maybe<List<ZipDownload>> = RxRoom.createMaybe(__db, true, false) { connection ->
    val stmt = connection.prepare("SELECT * FROM ziptable")
    try { DownloadRows.readAll(stmt) { ZipDownload() } } finally { stmt.close() }
  }

  override fun delete(downloadId: String) {
    performBlocking(__db, false, true) { connection ->
      val stmt = connection.prepare("DELETE FROM ziptable WHERE id = ?")
      try { stmt.bindText(1, downloadId); stmt.step() } finally { stmt.close() }
    }
  }

  /**
   * Publication and date are not the primary key, so several rows may match. Only the first row
   * read is returned, and no match gives an empty Maybe.
   */
  override fun get(publication: String, date: String): Maybe<ZipDownload> = RxRoom.createMaybe(__db, true, false) { connection ->
    val stmt = connection.prepare("SELECT * FROM ziptable WHERE publication = ? AND date = ?")
    try {
      stmt.bindText(1, publication)
      stmt.bindText(2, date)
      DownloadRows.readAll(stmt) { ZipDownload() }.firstOrNull()
    } finally { stmt.close() }
  }

  override fun updateStatus(downloadId: String, status: Status) {
    performBlocking(__db, false, true) { connection ->
      val stmt = connection.prepare("UPDATE ziptable SET status = ? WHERE id = ?")
      // The status is bound as its stored integer at 1 and the id at 2, in the order of the
      // placeholders in the SQL.
      try { DownloadRows.bindStatus(stmt, 1, status); stmt.bindText(2, downloadId); stmt.step() } finally { stmt.close() }
    }
  }

  override fun insert(arg: ZipDownload) {
    performBlocking(__db, false, true) { connection -> __insertAdapter.insert(connection, arg) }
  }

  companion object {
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
