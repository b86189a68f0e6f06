/*
 * Implements AppDatabase on Room's connection API around the single `download` table. When Room
 * opens the file, the open delegate creates the tables on a fresh database and stamps the identity
 * hash into room_master_table. On each open it then compares the live table with the expected
 * columns. A mismatch produces a failed ValidationResult that shows both table shapes. The
 * invalidation tracker and clearAllTables both name only `download`.
 */
package sg.com.selsadex.download.data.repo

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
import sg.com.selsadex.download.data.repo.download.DownloadDao
import sg.com.selsadex.download.data.repo.download.DownloadDao_Impl

/**
 * Room's implementation of AppDatabase (written out, as the annotation processor would): one
 * `download` table, the Download entity.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on the first downloadDao() call and reused afterwards; the default lazy mode is
     * synchronized, so concurrent first calls share one DAO.
     */
    private val downloadDaoLazy: Lazy<DownloadDao> = lazy { DownloadDao_Impl(this) }

    override fun clearAllTables() {
        super.performClear(false, "download")
    }

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = ArrayList()

    /**
     * Tracks only `download`; the two empty maps leave no shadow tables or views to map.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "download")

    override fun createOpenDelegate(): RoomOpenDelegate =
        object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                // Column names and NOT NULL flags must agree with onValidateSchema below; id is
                // the primary key, so DownloadDao's REPLACE insert with an existing id overwrites
                // that row.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `download` (`request` TEXT NOT NULL, `id` TEXT NOT NULL, " +
                        "`dateCreated` INTEGER NOT NULL, `totalFileSize` INTEGER NOT NULL, `fileName` TEXT NOT NULL, " +
                        "`tempFileName` TEXT NOT NULL, `state` TEXT NOT NULL, `namespace` TEXT NOT NULL, PRIMARY KEY(`id`))"
                )
                // Room keeps the schema identity in this one-row table; INSERT OR REPLACE on a
                // fixed id keeps it at one row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `download`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes any full-text-search sync triggers before a migration runs.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val columns = mutableMapOf<String, TableInfo.Column>()
                // Every column is expected NOT NULL with no default; primaryKeyPosition 0 means
                // not part of the key, and 1 marks id as the first key column.
                fun column(name: String, type: String, primaryKeyPosition: Int = 0) {
                    columns[name] = TableInfo.Column(name, type, true, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY)
                }
                column("request", "TEXT")
                column("id", "TEXT", 1)
                column("dateCreated", "INTEGER")
                column("totalFileSize", "INTEGER")
                column("fileName", "TEXT")
                column("tempFileName", "TEXT")
                column("state", "TEXT")
                column("namespace", "TEXT")
                val expected = TableInfo("download", columns, mutableSetOf(), mutableSetOf())
                val existing = read(connection, "download")
                // Any difference, for example `state` created nullable, fails validation; the
                // message prints the expected and found shapes.
                if (expected != existing) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "download(sg.com.selsadex.download.models.Download).\n Expected:\n$expected\n Found:\n$existing"
                    )
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun downloadDao(): DownloadDao = downloadDaoLazy.value

    private companion object {
        const val IDENTITY_HASH = "5b1f0d2c9a7e4c3b8d6f1e2a3c4b5d6e"
    }
}
