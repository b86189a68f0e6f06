/*
 * Opens the Room database of ziptable and pagetable, which share one column layout from
 * DownloadRows, and hands out one DAO per table. Room calls the open delegate to create both
 * tables and the master table holding the identity hash, and to compare each stored table with the
 * expected columns. TABLES drives creation, dropping, validation, tracking and clearing, and any
 * name listed there gets the same Download columns.
 */
package sg.com.selsadex.pdfdirector.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import sg.com.selsadex.pdfdirector.data.repo.downloader.DownloadRows
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderDao
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderDao_Impl
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderDao
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderDao_Impl

/**
 * Room database of the e-paper downloads (ziptable, pagetable), in the form Room's compiler gives
 * it (kapt is not in the build).
 */
@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "SENSELESS_COMPARISON")
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Lazy, so each DAO is built once on first request and shared afterwards.
   */
  private val _zipDao: Lazy<ZipDownloaderDao> = lazy { ZipDownloaderDao_Impl(this) }
  private val _pageDao: Lazy<PageDownloaderDao> = lazy { PageDownloaderDao_Impl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1, with the same hash given as both the current and the legacy identity hash.
    return object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        TABLES.forEach { connection.execSQL(DownloadRows.createTable(it)) }
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps the master table at a single hash row, so running creation again
        // adds no rows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the download tables are dropped; room_master_table is left in place.
        TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so the tracker built in createInvalidationTracker can watch writes
        // made through this connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each table must match exactly: id TEXT as primary key, five more TEXT and two INTEGER
        // columns, all not null, and no foreign keys or indices. The first table that differs ends
        // validation, and the message shows both the expected and the found layout.
        for (table in TABLES) {
          val columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
          columns.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          for (name in listOf("publication", "date", "folderPath", "filename", "version")) {
            columns.put(name, TableInfo.Column(name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          }
          for (name in listOf("createdDate", "status")) {
            columns.put(name, TableInfo.Column(name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          }
          val info = TableInfo(table, columns, mutableSetOf(), mutableSetOf())
          val existing = read(connection, table)
          if (!info.equals(existing)) {
            return RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$info\n Found:\n$existing")
          }
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

  public override fun clearAllTables() {
    // Passes false because no table here declares foreign keys, then clears every name in TABLES.
    super.performClear(false, *TABLES)
  }

  /**
   * Both DAOs report empty converter lists, so Room needs no type converters, and Status is stored
   * through DownloadRows' own StatusConverter.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
      ZipDownloaderDao::class to ZipDownloaderDao_Impl.getRequiredConverters(),
      PageDownloaderDao::class to PageDownloaderDao_Impl.getRequiredConverters()
  )

  /**
   * No auto-migration specs or migrations are declared for this version-1 schema.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun zipDownloadDao(): ZipDownloaderDao = _zipDao.value

  public override fun pageDownloadDao(): PageDownloaderDao = _pageDao.value

  private companion object {
    val TABLES = arrayOf("ziptable", "pagetable")
    const val IDENTITY_HASH = "8b2e4f6a1c3d5e7f9a0b2c4d6e8f0a1b"
  }
}
