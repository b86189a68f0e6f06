/*
 * Turns java.sql.Date into epoch milliseconds and back, so Room can keep dates in Long columns.
 */
package sg.com.selsadex.appbt.data.db

import androidx.room.TypeConverter
import java.sql.Date

class DateTypeConverter {
    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long = 0): Date {
        return Date(value)
    }
}
