package unnamed

import java.util.Date

/** Room's converter between a Date and the epoch milliseconds stored for it. */
class DateConverter {
    fun toLong(date: Date?): Long? = date?.time

    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
