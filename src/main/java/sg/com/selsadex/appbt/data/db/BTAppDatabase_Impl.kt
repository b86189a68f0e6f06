/*
 * Opens and checks the `bt-db` schema for Room. createOpenDelegate creates the three tables on a
 * fresh install, hooks into migrations and validates the tables it finds against an expected
 * column list, while the DAO getters hand out one lazily built DAO each. The CREATE strings in the
 * companion are shared with Migrations, so a table made by MIGRATION_1_2 or MIGRATION_2_3 matches
 * one made fresh. TABLES drives dropping, clearing and invalidation tracking, so a new table must
 * be added there as well as to the create and validate steps.
 */
package sg.com.selsadex.appbt.data.db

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
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao_Impl
import sg.com.selsadex.appbt.data.db.repo.search.SearchDao
import sg.com.selsadex.appbt.data.db.repo.search.SearchDao_Impl

/**
 * Room database `bt-db` (version 3: article_details, loadSearch, bookmarks), in the form Room's
 * compiler gives it (kapt is not in the build).
 */
internal class BTAppDatabase_Impl : BTAppDatabase() {
    /**
     * Each DAO is built on first request and then reused for the life of this database object.
     */
    private val _searchDao: Lazy<SearchDao> = lazy { SearchDao_Impl(this) }
    private val _bookmarkDao: Lazy<BookmarkDao> = lazy { BookmarkDao_Impl(this) }
    private val _articleDetailDao: Lazy<ArticleDetailDao> = lazy { object : ArticleDetailDao {} }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 3 is the end of the Migrations chain 1→2→3. The identity hash is written into
        // room_master_table on creation, and Room compares the stored value with it when opening.
        return object : RoomOpenDelegate(3, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(CREATE_ARTICLE_DETAILS)
                connection.execSQL(CREATE_SEARCH)
                connection.execSQL(CREATE_BOOKMARKS)
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records the identity hash in the single row Room reads back when opening.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            /**
             * Runs before any Migration step, e.g. before MIGRATION_1_2 creates loadSearch.
             */
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            /**
             * Each expected column gives its name, declared type, NOT NULL flag and primary-key
             * position, matching the CREATE strings. For example, loadSearch expects id as key 1
             * and query and username nullable, as CREATE_SEARCH declares them. The first table
             * that differs from what read() finds fails validation, with both descriptions in the
             * message. Editing a CREATE string without editing this map makes validation fail.
             */
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val expected = mapOf(
                    "article_details" to listOf(col("id", "INTEGER", true, 1), col("documented_id", "TEXT", true),
                        col("article_feed", "TEXT", true), col("article_url", "TEXT", true),
                        col("updated_time", "INTEGER", true), col("section", "TEXT", true)),
                    "loadSearch" to listOf(col("id", "INTEGER", true, 1), col("query", "TEXT", false),
                        col("createdDate", "INTEGER", true), col("username", "TEXT", false)),
                    "bookmarks" to listOf(col("articleId", "TEXT", true, 1), col("cardItem", "TEXT", false),
                        col("createdDate", "INTEGER", true))
                )
                for ((table, columns) in expected) {
                    val info = TableInfo(table, columns.associateBy { it.name }, mutableSetOf(), mutableSetOf())
                    val existing = read(connection, table)
                    if (info != existing) {
                        return RoomOpenDelegate.ValidationResult(false, "$table.\n Expected:\n$info\n Found:\n$existing")
                    }
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    /**
     * pk is the 1-based position in the primary key, or 0 for a column outside it; no column has a
     * default value.
     */
    private fun col(name: String, type: String, notNull: Boolean, pk: Int = 0) =
        TableInfo.Column(name, type, notNull, pk, null, TableInfo.CREATED_FROM_ENTITY)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    /**
     * false tells performClear that no table has foreign keys, which matches the CREATE strings.
     */
    override fun clearAllTables() {
        super.performClear(false, *TABLES)
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun articleDetailDao(): ArticleDetailDao = _articleDetailDao.value

    override fun searchDao(): SearchDao = _searchDao.value

    override fun bookMarksDao(): BookmarkDao = _bookmarkDao.value

    companion object {
        private const val IDENTITY_HASH = "b7e2c4a9d1f3e5a7c9b1d3f5a7e9c2b4"
        private val TABLES = arrayOf("article_details", "loadSearch", "bookmarks")
        const val CREATE_ARTICLE_DETAILS = "CREATE TABLE IF NOT EXISTS `article_details` (`id` INTEGER NOT NULL, " +
            "`documented_id` TEXT NOT NULL, `article_feed` TEXT NOT NULL, `article_url` TEXT NOT NULL, " +
            "`updated_time` INTEGER NOT NULL, `section` TEXT NOT NULL, PRIMARY KEY(`id`))"
        const val CREATE_SEARCH = "CREATE TABLE IF NOT EXISTS `loadSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`query` TEXT, `createdDate` INTEGER NOT NULL, `username` TEXT)"
        const val CREATE_BOOKMARKS = "CREATE TABLE IF NOT EXISTS `bookmarks` (`articleId` TEXT NOT NULL, " +
            "`cardItem` TEXT, `createdDate` INTEGER NOT NULL, PRIMARY KEY(`articleId`))"
    }
}
