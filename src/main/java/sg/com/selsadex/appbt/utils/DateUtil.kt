/*
 * Turns Unix timestamps and date strings into display text, always formatting with the locale from
 * LocaleManager. dateTimeString is the core method: it first formats the absolute date, then swaps
 * in a relative label when the time is in the past and recent enough. timeAgo and
 * parseArticleTimeAgo build on dateTimeString. timeAgoWithAMPM repeats the same ladder with a
 * 12-hour cut-off and a clock-time pattern. The remaining methods convert between single fixed
 * patterns, and no method keeps state, since each builds a new SimpleDateFormat per call.
 */
package sg.com.selsadex.appbt.utils

import android.content.Context
import android.text.format.DateUtils
import sg.com.selsadex.appbt.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtil {

    /**
     * value is in seconds since the epoch, and dateFormat is the SimpleDateFormat pattern used
     * whenever no relative label applies.
     */
    fun dateTimeString(value: Long, dateFormat: String): String {
        var dateTimeString: String
        val locale = LocaleManager.locale

        val currentTime: Calendar = Calendar.getInstance()
        val currentTimeMillis: Long = currentTime.timeInMillis

        // Seconds become milliseconds here so they can be compared against Calendar time and
        // passed to the formatter.
        val valueTime = TimeUnit.SECONDS.toMillis(value)

        // A positive difference means value lies in the past; zero or a future time keeps the
        // formatted date.
        val timeDifference = currentTimeMillis - valueTime

        dateTimeString = SimpleDateFormat(dateFormat, locale).format(valueTime)

        // The branches are tried in order and the first match wins, so each later branch only sees
        // differences at or above the earlier limits.
        if (timeDifference > 0) {
            when {
                //last lesser hour
                timeDifference < DateUtils.HOUR_IN_MILLIS -> {
                    // Integer division truncates to whole minutes, so 150000 ms gives 2 and "2 min
                    // ago", while anything under 60000 ms gives 0 and "Just now".
                    val minutesDivide = timeDifference / 60000

                    dateTimeString = if (minutesDivide != 0L) {
                        "$minutesDivide min ago"
                    } else {
                        "Just now"
                    }
                }
                //last 1 hour but less than 2 hour
                timeDifference < 2 * DateUtils.HOUR_IN_MILLIS -> {
                    // Here the difference is in [1h, 2h), so this division always yields 1.
                    val hoursDivide = timeDifference / DateUtils.HOUR_IN_MILLIS
                    dateTimeString = "$hoursDivide hour ago"
                }
                //last 2h - 5h
                timeDifference < 6 * DateUtils.HOUR_IN_MILLIS -> {
                    // The range [2h, 6h) yields 2 to 5; for example, 4.5 hours truncates to "4
                    // hours ago".
                    val hoursDivide = timeDifference / DateUtils.HOUR_IN_MILLIS
                    dateTimeString = "$hoursDivide hours ago"
                }
                // This is reached only for times at least 6 hours old, and isToday checks the
                // current calendar day rather than elapsed time.
                DateUtils.isToday(valueTime) -> {
                    //Today
                    dateTimeString = "Today"
                }
                // Adding one day moves a time from yesterday into today, so a match means
                // yesterday; anything older keeps the formatted date.
                DateUtils.isToday(valueTime + DateUtils.DAY_IN_MILLIS) -> {
                    //Yesterday
                    dateTimeString = "Yesterday"
                }
            }
        }
        return dateTimeString
    }

    /**
     * Uses a date-only pattern for times that fall outside the relative labels.
     */
    fun timeAgo(value: Long): String =
        dateTimeString(value, "MMM dd, yyyy")

    /**
     * Uses the same relative ladder as dateTimeString but extends hours up to 12 and has no Today
     * or Yesterday step, falling back to date plus 12-hour time.
     */
    fun timeAgoWithAMPM(value: Long): String {
        var dateTimeString: String
        val locale = LocaleManager.locale
        val currentTime: Calendar = Calendar.getInstance()
        val currentTimeMillis: Long = currentTime.timeInMillis
        val valueTime = TimeUnit.SECONDS.toMillis(value)

        val timeDifference = currentTimeMillis - valueTime
        // hh gives a zero-padded 12-hour clock, and the AM/PM marker follows the minutes with no
        // space.
        dateTimeString = SimpleDateFormat("MMM dd, yyyy, hh:mma", locale).format(valueTime)
        if (timeDifference > 0) {
            when {
                //last lesser hour
                timeDifference < DateUtils.HOUR_IN_MILLIS -> {
                    val minutesDivide = timeDifference / 60000
                    dateTimeString = if (minutesDivide != 0L) {
                        "$minutesDivide min ago"
                    } else {
                        "Just now"
                    }
                }
                //last 1 hour but less than 2 hour
                timeDifference < 2 * DateUtils.HOUR_IN_MILLIS -> {
                    val hoursDivide = timeDifference / DateUtils.HOUR_IN_MILLIS
                    dateTimeString = "$hoursDivide hour ago"
                }
                //last 2h - 12h
                timeDifference < 12 * DateUtils.HOUR_IN_MILLIS -> {
                    // The range [2h, 12h) yields 2 to 11 hours.
                    val hoursDivide = timeDifference / DateUtils.HOUR_IN_MILLIS
                    dateTimeString = "$hoursDivide hours ago"
                }
            }
        }
        // Lowercases the marker only when the locale emits the uppercase "AM" or "PM" text.
        return dateTimeString.replace("AM", "am").replace("PM", "pm")
    }

    /**
     * The clock time and the localized separator are appended even when dateTimeString returned a
     * relative label such as "Yesterday".
     */
    fun parseArticleTimeAgo(value: Long): String {
        val locale = LocaleManager.locale
        val separator = LocaleManager.getString(R.string.time_separator)
        val hourMinute = SimpleDateFormat("h:mm a", locale).format(TimeUnit.SECONDS.toMillis(value))

        return "${dateTimeString(value, "MMM dd, yyyy")} $separator $hourMinute"
    }

    /**
     * Reformats compact yyyyMMdd text as dashed yyyy-MM-dd, and returns an empty string when parse
     * yields null.
     */
    fun analyticsDate(date: String): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("yyyyMMdd", locale).parse(date)?.let {
            SimpleDateFormat("yyyy-MM-dd", locale).format(it)
        } ?: ""
    }

    /**
     * Unlike the seconds-based methods here, this one treats value as milliseconds and formats it
     * directly.
     */
    fun parseRefreshUpdateTime(value: Long): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("HH:mm:ss, MMMM dd yyyy", locale).format(value)
    }

    /**
     * uppercase() also capitalizes the month abbreviation, not just the AM/PM marker.
     */
    fun parseArticleDateTime(value: Long): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("MMM dd, yyyy - h:mm a", locale).format(TimeUnit.SECONDS.toMillis(value)).uppercase()
    }

    /**
     * Takes seconds and renders them on a 24-hour clock.
     */
    fun parseTime24Hour(inputTime: Long): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("HH:mm", locale).format(TimeUnit.SECONDS.toMillis(inputTime))
    }

    /**
     * Takes milliseconds with no conversion and renders them on a 12-hour clock.
     */
    fun parseSimpleTime(inputTime: Long): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("hh:mma", locale).format(inputTime)
    }

    fun parseNotificationDateToInt(value: String): Int {
        val locale = LocaleManager.locale
        return SimpleDateFormat("yyyy-MM-dd hh:mm:ss", locale).parse(value)?.time?.toInt() ?: 0
    }

    fun parseMainCoverDate(date: String): String {
        val locale = LocaleManager.locale
        // The input is read with an English locale so the fixed numeric pattern parses regardless
        // of app language, while the output uses the app locale with the full weekday name.
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)?.let {
            SimpleDateFormat("EEEE MMM dd, yyyy", locale).format(it)
        } ?: ""
    }

    fun parseMainCoverDay(context: Context, date: String): String {
        val dateInput = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date)
        // A null parse gives 0, which isToday reports as not today, so the "latest" string is
        // chosen.
        val dateValue = dateInput?.time ?: 0L
        return if (DateUtils.isToday(dateValue))
            context.getString(R.string.epaper_today)
        else
            context.getString(R.string.epaper_latest)
    }

    /**
     * Output shows the abbreviated weekday, the day and the abbreviated month, with no year.
     */
    fun parseCoverDate(date: String): String {
        val locale = LocaleManager.locale
        return SimpleDateFormat("yyyy-MM-dd", locale).parse(date)?.let {
            SimpleDateFormat("EEE, dd MMM", locale).format(it)
        } ?: ""
    }

    /**
     * Treats millis as milliseconds and formats them on a 24-hour clock.
     */
    fun parseToPublicationDate(millis: Long): String {
        val locale = LocaleManager.locale
        val mDate = Date(millis)
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(mDate)
    }
}
