/*
 * Supplies the Room implementation behind EPaperDatabase: it creates, drops and validates the
 * single paperboyIssues table, tracks that table for invalidation, and hands out one lazily built
 * IssueDao as the CoverDao. Room calls createOpenDelegate when opening the database. The returned
 * delegate creates the tables on a fresh file and binds the invalidation tracker on every open. It
 * also checks the live schema against the expected one in onValidateSchema.
 */
package sg.com.selsadex.platform.android.epaper.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import unnamed.CoverDao
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "DEPRECATION", "SENSELESS_COMPARISON")
internal class EPaperDatabase_Impl : EPaperDatabase() {
  /**
   * Built on first access and then reused, so every paperBoyIssueDao call returns the same
   * IssueDao bound to this database.
   */
  private val dao: CoverDao by lazy {
    IssueDao(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 here must match the version in the @Database annotation, and the first hash is
    // the identity hash that createAllTables also writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "76c8266168384773008f572e88f02680", "912c9002444f9eac6a5c7689f9e4dd14") {
      public override fun createAllTables(db: SQLiteConnection) {
        // Every column is NOT NULL and id is the only primary key column; IF NOT EXISTS lets a
        // repeated call leave an existing table untouched.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `paperboyIssues` (`id` INTEGER NOT NULL, `coverImageUri` TEXT NOT NULL, `coverImagePath` TEXT NOT NULL, `publishedDate` INTEGER NOT NULL, `pub` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, overwriting any hash
        // stored earlier.
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76c8266168384773008f572e88f02680')")
      }

      public override fun dropAllTables(db: SQLiteConnection) {
        // Only paperboyIssues is dropped; room_master_table stays, and its row is overwritten by
        // the next createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `paperboyIssues`")
      }

      public override fun onCreate(db: SQLiteConnection) {
      }

      public override fun onOpen(db: SQLiteConnection) {
        // Binds the tracker built in createInvalidationTracker to this connection each time the
        // database opens.
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SQLiteConnection) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SQLiteConnection) {
      }

      public override fun onValidateSchema(db: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPaperboyIssues: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments give the column name, type, not-null flag, primary-key position and
        // default value; id is key position 1, and the other columns use 0 because they are not
        // part of the key.
        _columnsPaperboyIssues.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsPaperboyIssues.put("coverImageUri", TableInfo.Column("coverImageUri", "TEXT", true,
            0, null, 1))
        _columnsPaperboyIssues.put("coverImagePath", TableInfo.Column("coverImagePath", "TEXT",
            true, 0, null, 1))
        _columnsPaperboyIssues.put("publishedDate", TableInfo.Column("publishedDate", "INTEGER",
            true, 0, null, 1))
        _columnsPaperboyIssues.put("pub", TableInfo.Column("pub", "TEXT", true, 0, null, 1))
        val _foreignKeysPaperboyIssues: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPaperboyIssues: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPaperboyIssues: TableInfo = TableInfo("paperboyIssues", _columnsPaperboyIssues,
            _foreignKeysPaperboyIssues, _indicesPaperboyIssues)
        // Reads the table as it exists on disk. An added, missing or retyped column, or any index
        // or foreign key, makes the comparison below fail because the expected sets are empty.
        val _existingPaperboyIssues: TableInfo = read(db, "paperboyIssues")
        if (!_infoPaperboyIssues.equals(_existingPaperboyIssues)) {
          // The failure text prints the expected TableInfo and then the found one, so the
          // differing column can be spotted.
          return RoomOpenDelegate.ValidationResult(false, """
              |paperboyIssues(unnamed.RemoteBookmark).
              | Expected:
              |""".trimMargin() + _infoPaperboyIssues + """
              |
              | Found:
              |""".trimMargin() + _existingPaperboyIssues)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no FTS shadow tables or views, so paperboyIssues is the only table observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "paperboyIssues")
  }

  public override fun clearAllTables() {
    // Passing false means no foreign-key handling is needed while rows are deleted from
    // paperboyIssues.
    super.performClear(false, "paperboyIssues")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // CoverDao is registered with the list that IssueDao's companion exposes as emptyList.
    _typeConvertersMap.put(CoverDao::class, IssueDao.companion.emptyList)
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, and createAutoMigrations below likewise returns an
    // empty list.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun paperBoyIssueDao(): CoverDao = dao
}
