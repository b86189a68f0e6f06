/*
 * Backs PodcastDatabase with the concrete Room setup for the single podcasts table and lazily
 * supplies one PodcastDaoImpl bound to this database. When Room opens the file it calls
 * createOpenDelegate. The delegate creates the table on a fresh file, clears FTS sync triggers
 * before migrations and starts invalidation tracking on open. It also checks the live podcasts
 * schema against the expected column set. The version and identity hash given to the delegate must
 * agree with the @Database declaration and with the hash stored in room_master_table.
 */
package com.selsadex.player.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import unnamed.PodcastDao
import kotlin.reflect.KClass

public class PodcastDatabase_Impl : PodcastDatabase() {
  /**
   * The DAO is built on the first podcastDao() call and reused afterwards. Kotlin's default lazy
   * is synchronized, so concurrent first callers still get the same instance.
   */
  private val podcastDaoLazy: Lazy<PodcastDao> = lazy {
    PodcastDaoImpl(this)
  }


  override fun clearAllTables() {
    // Deletes every row from podcasts. The false argument matches the empty foreign-key set that
    // onValidateSchema expects.
    super.performClear(false, "podcasts")
  }

  /**
   * Returns an empty list, in line with the empty spec set from
   * getRequiredAutoMigrationSpecClasses.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  /**
   * Only podcasts is observed; the two empty maps mean there are no shadow tables and no view
   * dependencies.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "podcasts")

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The 6 must equal the @Database version. The first hash must equal the one written into
    // room_master_table, so that an existing file is accepted as this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "3a8d1965ca53b7745eee92b0f8b0f70f", "474e55e40293d49177dfef3607fe585b") {
      override fun createAllTables(connection: SQLiteConnection) {
        // The column names, types and NOT NULL flags here must stay in step with the TableInfo
        // entries in onValidateSchema, or the next open fails validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `podcasts` (`podcastId` TEXT NOT NULL, `header` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `posterImage` TEXT NOT NULL, `url` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `duration` INTEGER NOT NULL, `episode` TEXT NOT NULL, `publicationTime` TEXT NOT NULL, `updatedTime` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `isQueued` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isRecentPlay` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `isFirst` INTEGER NOT NULL, `isLast` INTEGER NOT NULL, `position` INTEGER NOT NULL, `programName` TEXT NOT NULL, PRIMARY KEY(`podcastId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating tables overwrites
        // the stored hash instead of adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a8d1965ca53b7745eee92b0f8b0f70f')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `podcasts`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks this connection into the invalidation tracker, so queries observing podcasts are
        // refreshed after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before migrations alter tables. The podcasts table is not an FTS table, so no
        // triggers of its own are affected.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPodcasts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The 1 marks podcastId as the sole primary-key column, and every other column passes 0.
        // Each true flag means NOT NULL, matching the CREATE statement.
        _columnsPodcasts.put("podcastId", TableInfo.Column("podcastId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("header", TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("posterImage", TableInfo.Column("posterImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("shareUrl", TableInfo.Column("shareUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("episode", TableInfo.Column("episode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("publicationTime", TableInfo.Column("publicationTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("updatedTime", TableInfo.Column("updatedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("isQueued", TableInfo.Column("isQueued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("isRecentPlay", TableInfo.Column("isRecentPlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("isFirst", TableInfo.Column("isFirst", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("isLast", TableInfo.Column("isLast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("programName", TableInfo.Column("programName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPodcasts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPodcasts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPodcasts: TableInfo = TableInfo("podcasts", _columnsPodcasts, _foreignKeysPodcasts, _indicesPodcasts)
        // Reads the table as it actually exists on disk. The equals check compares columns,
        // foreign keys and indices, so a file lacking programName, for example, fails the check.
        val _existingPodcasts: TableInfo = read(connection, "podcasts")
        if (!_infoPodcasts.equals(_existingPodcasts)) {
          // The failure result carries the expected and found descriptions side by side. Room
          // reports it as an error instead of using the mismatched table.
          return RoomOpenDelegate.ValidationResult(false, """
              |podcasts(com.selsadex.player.db.PodcastItem).
              | Expected:
              |""".trimMargin() + _infoPodcasts + """
              |
              | Found:
              |""".trimMargin() + _existingPodcasts)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps PodcastDao to the converter classes its implementation declares it needs; the cast is
    // unchecked because the element type is not verified at runtime.
    _typeConvertersMap.put(PodcastDao::class, @Suppress("UNCHECKED_CAST") (PodcastDaoImpl.Companion().requiredConverters as List<KClass<*>>))
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Every call returns the same lazily created DAO.
   */
  public override fun podcastDao(): PodcastDao = podcastDaoLazy.value
}
