/*
 * Room database holding the zip and page download tables, with Status columns stored through
 * StatusConverter. One instance is built lazily in the companion object and shared by every
 * caller. Repositories reach the tables only through the two DAO accessors, so both must be
 * declared here for Room to generate them.
 */
package sg.com.selsadex.pdfdirector.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderDao
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderDao
import sg.com.selsadex.pdfdirector.domains.typeconverters.StatusConverter
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.ZipDownload

@Database(
    entities = [
        ZipDownload::class,
        PageDownload::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(StatusConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun zipDownloadDao(): ZipDownloaderDao

    abstract fun pageDownloadDao(): PageDownloaderDao

    companion object {
        const val DATABASE_NAME = "PdfDirector"
        private var instance: AppDatabase? = null

        /**
         * Synchronized so that two threads calling at once cannot each build a database. Later
         * calls return the first instance, whatever context they pass.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                instance =
                    Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()
            }
            return instance as AppDatabase
        }
    }

}
