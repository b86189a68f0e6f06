/*
 * Declares a Room database at schema version 1 that holds the RemoteBookmark entity, registers
 * DateConverter as its type converter and exposes a CoverDao accessor.
 */
package sg.com.selsadex.platform.android.epaper.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import unnamed.CoverDao
import unnamed.DateConverter
import unnamed.RemoteBookmark

@Database(entities = [RemoteBookmark::class], version = 1)
@TypeConverters(value = [DateConverter::class])
internal abstract class EPaperDatabase : RoomDatabase() {
    abstract fun paperBoyIssueDao(): CoverDao
}
