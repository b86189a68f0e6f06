/*
 * Room type converter that stores a Status as its int value and reads it back with Status.valueOf.
 */
package sg.com.selsadex.pdfdirector.domains.typeconverters

import androidx.room.TypeConverter
import sg.com.selsadex.pdfdirector.domains.enums.Status

class StatusConverter {

    @TypeConverter
    fun fromStatus(status: Status): Int = status.value()

    @TypeConverter
    fun toStatus(value: Int): Status = Status.valueOf(value)
}
