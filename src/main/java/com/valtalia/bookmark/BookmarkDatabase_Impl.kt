/*
 * Concrete RoomDatabase for bookmarks. createOpenDelegate tells Room how to create, drop and check
 * the schema. bookmarkDao hands out one lazily made BookmarkDao_Impl bound to this database. When
 * tables are created, the identity hash is written to room_master_table. It is also passed as both
 * hash arguments, so Room can tell whether an existing file matches this schema. There are no
 * auto-migrations, and only BookmarkData is tracked for invalidation and cleared.
 */
package com.valtalia.bookmark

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
 * Room database of the reader's bookmarks (table BookmarkData, version 2), in the form Room's compiler
 * gives it (kapt is not in the build).
 */
@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "SENSELESS_COMPARISON")
internal class BookmarkDatabase_Impl : BookmarkDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built once, on first use, and shared
   * after that.
   */
  private val _bookmarkDao: Lazy<BookmarkDao> = lazy { BookmarkDao_Impl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // 2 is the schema version Room compares with the file's version to decide whether migrations
    // must run.
    return object : RoomOpenDelegate(2, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Because id is AUTOINCREMENT, SQLite never reuses the id of a deleted row. Every other
        // column allows NULL, matching the nullable entity fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkData` (`type` TEXT, `publicationName` TEXT, " +
            "`refId` TEXT, `title` TEXT, `subTitle` TEXT, `date` INTEGER, `pageNumber` TEXT, `thumbImageName` TEXT, " +
            "`dateString` TEXT, `issueName` TEXT, `issueURL` TEXT, `issueId` TEXT, `thumbPath` TEXT, " +
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single hash row even if this runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the bookmark table is dropped here.
        connection.execSQL("DROP TABLE IF EXISTS `BookmarkData`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on this connection, which createFlow readers need to hear
        // about table changes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, notNull, primary-key position, default and origin. id is
        // NOT NULL and the first key column, date is a nullable INTEGER, and the loop below adds
        // the rest as nullable TEXT.
        columns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columns.put("date", TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        for (name in listOf("type", "publicationName", "refId", "title", "subTitle", "pageNumber", "thumbImageName",
            "dateString", "issueName", "issueURL", "issueId", "thumbPath")) {
          columns.put(name, TableInfo.Column(name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        // The two empty sets declare no foreign keys and no indices.
        val info = TableInfo("BookmarkData", columns, mutableSetOf(), mutableSetOf())
        val existing = read(connection, "BookmarkData")
        // A difference in any column's name, type, nullability or key position fails validation.
        // The message prints the expected and found schemas.
        if (!info.equals(existing)) {
          return RoomOpenDelegate.ValidationResult(false, "BookmarkData(com.valtalia.bookmark.data.Bookmark).\n Expected:\n$info\n Found:\n$existing")
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "BookmarkData")

  public override fun clearAllTables() {
    // false means there are no foreign keys to account for while clearing.
    super.performClear(false, "BookmarkData")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mutableMapOf(BookmarkDao::class to BookmarkDao_Impl.getRequiredConverters())

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  private companion object {
    const val IDENTITY_HASH = "4c1f0a9e7b3d5c2e8f6a1b0d9c7e5a3f"
  }
}
