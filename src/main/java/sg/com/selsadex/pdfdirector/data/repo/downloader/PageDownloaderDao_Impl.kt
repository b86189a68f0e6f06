/*
 * Reads and writes pagetable rows for PageDownloaderDao. Queries are RxRoom Maybes that run on a
 * read-only connection only when subscribed. Deletes, status updates and inserts block the caller
 * inside a write transaction through performBlocking. select and write hold the shared statement
 * handling: they bind text arguments by position and close the statement even when a step throws.
 */
package sg.com.selsadex.pdfdirector.data.repo.downloader

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.reactivex.Maybe
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.PageDownload
import kotlin.reflect.KClass

/**
 * Room DAO for pagetable, in the form Room's compiler gives it (kapt is not in the build).
 */
internal class PageDownloaderDao_Impl(private val __db: RoomDatabase) : PageDownloaderDao {
  /**
   * INSERT OR REPLACE lets a row whose id already exists replace the old row instead of failing.
   */
  private val __insertAdapter = object : EntityInsertAdapter<PageDownload>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pagetable` (${DownloadRows.COLUMNS}) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PageDownload) = DownloadRows.bind(statement, entity)
  }

  private fun select(connection: SQLiteConnection, sql: String, vararg args: String): List<PageDownload> {
    val stmt = connection.prepare(sql)
    try {
      // SQLite parameters start at 1, so the i-th vararg is bound at i + 1.
      args.forEachIndexed { i, a -> stmt.bindText(i + 1, a) }
      return DownloadRows.readAll(stmt) { PageDownload() }
    } finally { stmt.close() }
  }

  private fun write(sql: String, bind: (SQLiteStatement) -> Unit) {
    performBlocking(__db, false, true) { connection ->
      val stmt = connection.prepare(sql)
      try { bind(stmt); stmt.step() } finally { stmt.close() }
    }
  }

  override fun all(): Maybe<List<PageDownload>> =
      RxRoom.createMaybe(__db, true, false) { connection -> select(connection, "SELECT * FROM pagetable") }

  override fun all(publication: String, date: String): Maybe<List<PageDownload>> =
      RxRoom.createMaybe(__db, true, false) { connection -> select(connection, "SELECT * FROM pagetable WHERE publication = ? AND date = ?", publication, date) }

  /**
   * Deleting an id that is not in the table changes nothing and raises no error.
   */
  override fun delete(downloadId: String) = write("DELETE FROM pagetable WHERE id = ?") { it.bindText(1, downloadId) }

  override fun delete(publication: String, date: String, filename: String) =
      write("DELETE FROM pagetable WHERE publication = ? AND date = ? AND filename = ?") {
        it.bindText(1, publication); it.bindText(2, date); it.bindText(3, filename)
      }

  /**
   * If several rows share this publication, date and filename, the first one read is returned; if
   * none does, null makes the Maybe complete empty.
   */
  override fun get(publication: String, date: String, filename: String): Maybe<PageDownload> =
      RxRoom.createMaybe(__db, true, false) { connection ->
        select(connection, "SELECT * FROM pagetable WHERE publication = ? AND date = ? AND filename = ?", publication, date, filename).firstOrNull()
      }

  /**
   * The status is bound at parameter 1 and the id at 2, in the order of the placeholders in the
   * SQL.
   */
  override fun updateStatus(downloadId: String, status: Status) =
      write("UPDATE pagetable SET status = ? WHERE id = ?") { DownloadRows.bindStatus(it, 1, status); it.bindText(2, downloadId) }

  override fun insert(arg: PageDownload) {
    performBlocking(__db, false, true) { connection -> __insertAdapter.insert(connection, arg) }
  }

  companion object {
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
