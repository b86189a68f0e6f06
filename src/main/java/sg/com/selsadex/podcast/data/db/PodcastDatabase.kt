/*
 * Room database for the PodcastItem table at schema version 4, built once per process and shared
 * through getPodcastDatabase. Each migration adds a single column with a default value, so rows
 * from older versions keep their data when the schema is upgraded.
 */
package sg.com.selsadex.podcast.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * If the version is raised, a matching Migration has to be added to addMigrations, or Room fails
 * to open a database created at an older version.
 */
@Database(entities = [PodcastItem::class], version = 4, exportSchema = false)
abstract class PodcastDatabase : RoomDatabase() {

    abstract fun podcastDao(): PodcastDao

    companion object {
        @Volatile
        private var instance: PodcastDatabase? = null

        fun getPodcastDatabase(context: Context): PodcastDatabase {
            if (instance == null) {
                synchronized(PodcastDatabase::class) {
                    instance = instance ?: Room.databaseBuilder(
                        context, PodcastDatabase::class.java, "podcast-db"
                    ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).build()
                }
            }
            // The throw is reached only if instance is still null after the synchronized block.
            return instance
                ?: throw NullPointerException(
                    "null cannot be cast to non-null type sg.com.selsadex.podcast.data.db.PodcastDatabase"
                )
        }

        /**
         * NOT NULL needs a default, so existing rows get an empty header.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE podcasts ADD COLUMN header TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows start with isRecentPlay set to 0, so they are not in the recent
                // list.
                database.execSQL("ALTER TABLE podcasts ADD COLUMN isRecentPlay INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get an empty filePath.
                database.execSQL("ALTER TABLE podcasts ADD COLUMN filePath TEXT NOT NULL DEFAULT ''")
            }
        }
    }

}
