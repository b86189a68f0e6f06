/*
 * Room database holding the article, search and bookmark tables and exposing one DAO for each. A
 * single instance is built lazily and shared by everyone who calls. Files at versions 1 or 2 are
 * upgraded through the registered migrations; Room needs those migrations to open older schemas at
 * version 3.
 */
package sg.com.selsadex.appbt.data.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.data.db.repo.search.SearchDao
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.appbt.model.SearchItem

@Database(
    entities = [ArticleDetails::class, SearchItem::class, BookmarkItem::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(DateTypeConverter::class)
abstract class BTAppDatabase : RoomDatabase() {

    abstract fun articleDetailDao(): ArticleDetailDao

    abstract fun searchDao(): SearchDao

    abstract fun bookMarksDao(): BookmarkDao

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: BTAppDatabase? = null

        /**
         * Double-checked locking: the volatile field and the second null check inside the lock
         * make sure only one instance is built when threads race past the first check.
         */
        fun getBTAppDatabase(context: Context): BTAppDatabase {
            if (INSTANCE == null) {
                synchronized(BTAppDatabase::class) {
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(
                        context,
                        BTAppDatabase::class.java,
                        "bt-db"
                    ).addMigrations(
                        Migrations.MIGRATION_1_2
                    ).addMigrations(Migrations.MIGRATION_2_3).build()
                }
            }
            return INSTANCE as BTAppDatabase
        }
    }
}
