package com.valtalia.bookmark

import android.content.Context
import com.valtalia.bookmark.data.Bookmark

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising this version needs a matching Migration added in buildDatabase, or Room fails to open an
 * existing file with no migration path.
 */
@Database(
    entities = [Bookmark::class],
    version = 2,
    exportSchema = false
)
@TypeConverters(BookmarkConverters::class)
abstract class BookmarkDatabase : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao

    companion object {

        /**
         * Volatile makes the write inside the lock visible to threads that read INSTANCE outside
         * it.
         */
        @Volatile
        private var INSTANCE: BookmarkDatabase? = null


        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // SQLite's ALTER TABLE cannot change a column's type, so the table is rebuilt to turn
            // integer type codes into text names. For example, 1 becomes 'ARTICLE', and any code
            // other than 0 or 1 becomes 'PAGE'. The old table must be dropped before the rename,
            // or the name would clash.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Create a new table with the desired schema
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `BookmarkData_new` (
                        `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        `type` TEXT,
                        `issueId` TEXT,
                        `refId` TEXT,
                        `title` TEXT,
                        `subTitle` TEXT,
                        `date` INTEGER,
                        `pageNumber` TEXT,
                        `thumbImageName` TEXT,
                        `dateString` TEXT,
                        `publicationName` TEXT,
                        `issueName` TEXT,
                        `issueURL` TEXT,
                        `thumbPath` TEXT
                    )
                """.trimIndent()
                )

                // Copy data from the old table to the new table
                db.execSQL(
                    """
                    INSERT INTO `BookmarkData_new` (
                        `id`,
                        `type`,
                        `issueId`,
                        `refId`,
                        `title`,
                        `subTitle`,
                        `date`,
                        `pageNumber`,
                        `thumbImageName`,
                        `dateString`,
                        `publicationName`,
                        `issueName`,
                        `issueURL`,
                        `thumbPath`
                    )
                    SELECT
                        `id`,
                        CASE `type`
                            WHEN 0 THEN 'PAGE'
                            WHEN 1 THEN 'ARTICLE'
                            ELSE 'PAGE' -- Default to PAGE if unknown value
                        END AS `type`,
                        `issueId`,
                        `refId`,
                        `title`,
                        `subTitle`,
                        `date`,
                        `pageNumber`,
                        `thumbImageName`,
                        `dateString`,
                        `publicationName`,
                        `issueName`,
                        `issueURL`,
                        `thumbPath`
                    FROM `BookmarkData`
                """.trimIndent()
                )

                // Remove the old table
                db.execSQL("DROP TABLE `BookmarkData`")

                // Rename the new table to the expected name
                db.execSQL("ALTER TABLE `BookmarkData_new` RENAME TO `BookmarkData`")
            }
        }

        /**
         * Retrieves the [BookmarkDatabase] instance, creating it if necessary.
         *
         * This function implements the Singleton pattern to ensure a single instance of the database.
         * It uses double-checked locking for thread safety.
         *
         * @param context The Android context.
         * @return The [BookmarkDatabase] instance.
         */
        fun getDatabase(context: Context): BookmarkDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Builds the [BookmarkDatabase] instance.
         *
         * This function configures the Room database builder with the desired settings,
         * including the database name.
         *
         * @param context The Android context.
         * @return The built [BookmarkDatabase] instance.
         */
        fun buildDatabase(context: Context): BookmarkDatabase {
            // The application context keeps the singleton from holding an Activity alive.
            return Room.databaseBuilder(
                context.applicationContext,
                BookmarkDatabase::class.java,
                "com.valtalia.bookmark"
            ).addMigrations(MIGRATION_1_2)
                .addCallback(BookmarkCallback())
                .allowMainThreadQueries()
                .build()
        }
    }
}

/**
 * Callback invoked when the database is created.
 */
private class BookmarkCallback : RoomDatabase.Callback() {
    /**
     * This runs only when the database file is first created, not after a migration, and adds
     * nothing to the base behaviour.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
    }
}
