/*
 * Wraps a Date in a Calendar with the default zone and locale, set to the same instant.
 */
package sg.com.selsadex.platform.android.commonutil.datetime

import java.util.Calendar
import java.util.Date

fun Date.toCalendar(): Calendar {
    return Calendar.getInstance().apply {
        time = this@toCalendar
    }
}
