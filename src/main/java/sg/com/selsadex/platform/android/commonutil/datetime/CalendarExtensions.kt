/*
 * Calendar helpers: a same-day check that compares the YEAR, MONTH and DAY_OF_MONTH fields,
 * conversion to Date, and formatting with a FormatPattern.
 */
package sg.com.selsadex.platform.android.commonutil.datetime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Calendar.isSameDay(calendar: Calendar): Boolean {
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
        get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
}

fun Calendar.toDate(): Date {
    return time
}

/**
 * The formatter uses the default locale and its own default time zone, not the receiver calendar's
 * zone.
 */
fun Calendar.toFormattedString(pattern: FormatPattern): String {
    val sdf = SimpleDateFormat(pattern.pattern, Locale.getDefault())
    return sdf.format(time)
}
