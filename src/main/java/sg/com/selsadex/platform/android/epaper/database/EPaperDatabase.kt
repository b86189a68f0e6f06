package sg.com.selsadex.platform.android.epaper.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import unnamed.ContentTypeTypeConverter
import unnamed.PaperBoyIssueDao
import unnamed.PaperBoyIssueEntity

/**
 * Changing the entity's columns means raising this version and adding a migration, since no
 * auto-migrations are declared.
 */
@Database(entities = [PaperBoyIssueEntity::class], version = 1)
@TypeConverters(value = [ContentTypeTypeConverter::class])
internal abstract class EPaperDatabase : RoomDatabase() {
    abstract fun paperBoyIssueDao(): PaperBoyIssueDao
}
