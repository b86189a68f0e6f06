/*
 * Room database at schema version 1 with a single Download table, converting the request field
 * through RequestConverter and exposing DownloadDao for queries.
 */
package sg.com.selsadex.download.data.repo

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import sg.com.selsadex.download.data.repo.download.DownloadDao
import sg.com.selsadex.download.domains.typeconverters.RequestConverter
import sg.com.selsadex.download.models.Download

@Database(entities = [Download::class], version = 1, exportSchema = false)
@TypeConverters(RequestConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun downloadDao(): DownloadDao
}
