/*
 * Defines how Room opens the podcast database. On first use, the open delegate creates the single
 * podcasts table and records the identity hash that Room compares on later opens; on an existing
 * file, it checks the schema against what is expected. The invalidation tracker and clearAllTables
 * both know only the podcasts table. The DAO is built once, on first request, and then shared. No
 * type converters, auto-migrations or migration specs are declared, so those collections stay
 * empty.
 */
package sg.com.selsadex.podcast.data.db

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

/**
 * Room database of the podcast library (version 4), in the form Room's compiler gives it.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "SENSELESS_COMPARISON")
internal class PodcastDatabase_Impl : PodcastDatabase() {
  /**
   * lazy keeps a single PodcastDao_Impl bound to this database, created on the first podcastDao
   * call.
   */
  private val _podcastDao: Lazy<PodcastDao> = lazy { PodcastDao_Impl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // 4 is the schema version; the same hash serves as both the identity hash and the legacy
    // identity hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column types and NOT NULL flags must match the TableInfo built in onValidateSchema, or
        // validation fails on the next open.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `podcasts` (`podcastId` TEXT NOT NULL, `header` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `posterImage` TEXT NOT NULL, `url` TEXT NOT NULL, `filePath` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `duration` INTEGER NOT NULL, `episode` TEXT NOT NULL, `publicationTime` TEXT NOT NULL, `updatedTime` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `isQueued` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isRecentPlay` INTEGER NOT NULL, PRIMARY KEY(`podcastId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the hash in Room's master table so a later open can tell whether the schema
        // changed.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `podcasts`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on each open so that observers of podcasts are notified after
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before a migration; this schema declares no FTS
        // table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected table from the entity and compares it with what SQLite reports for
      // the existing file; any difference in a column, its type, nullability or key position makes
      // Room reject the database with the message below.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary-key position 1 marks podcastId as the only key column; the other columns use 0,
        // meaning not part of the key.
        _columns.put("podcastId", TableInfo.Column("podcastId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        for (name in listOf("header", "title", "description", "posterImage", "url", "filePath", "shareUrl", "episode", "publicationTime", "updatedTime")) {
          _columns.put(name, TableInfo.Column(name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        for (name in listOf("duration", "createdDate", "isQueued", "isDownloaded", "isRecentPlay")) {
          _columns.put(name, TableInfo.Column(name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        // Empty sets: the table has no foreign keys and no indices.
        val _info = TableInfo("podcasts", _columns, mutableSetOf(), mutableSetOf())
        val _existing: TableInfo = read(connection, "podcasts")
        if (!_info.equals(_existing)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |podcasts(sg.com.selsadex.podcast.data.db.PodcastItem).
              | Expected:
              |""".trimMargin() + _info + """
              |
              | Found:
              |""".trimMargin() + _existing)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables; only podcasts is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "podcasts")
  }

  public override fun clearAllTables() {
    // false tells performClear there are no foreign keys to disable while deleting all rows.
    super.performClear(false, "podcasts")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PodcastDao::class, PodcastDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun podcastDao(): PodcastDao = _podcastDao.value

  private companion object {
    const val IDENTITY_HASH = "5d1c0f2e8e6a4b7c9a3f1e2d4c6b8a09"
  }
}
