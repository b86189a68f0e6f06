/*
 * Formats and parses dates with SimpleDateFormat and turns a Duration read as epoch milliseconds
 * into relative feed labels such as "5 min ago". The timeAgo variants subtract the receiver from
 * the Clock's current time and pick a label by elapsed-time bracket. If no bracket matches, they
 * return the receiver formatted with a pattern. Only timeAgo also checks calendar days, through
 * isToday, isYesterday and isWithinDays. Every formatter comes from makeDateFormatter, which sets
 * the zone and locale on a new instance.
 */
package sg.com.selsadex.platform.android.commonutil.datetime

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.Pair
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock

/**
 * The default locale is English rather than the device locale, so month and day names stay English
 * unless another locale is passed.
 */
fun Date.format(
    formatPattern: FormatPattern,
    timeZone: TimeZone,
    locale: Locale = Locale.ENGLISH
): String {
    return makeDateFormatter(formatPattern.pattern, timeZone, locale).format(this)
}

fun Duration.format(
    formatPattern: FormatPattern,
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    return this.format(pattern = formatPattern.pattern, timeZone = timeZone)
}

fun Duration.format(
    pattern: String,
    timeZone: TimeZone = TimeZone.getDefault(),
    customAmPm: Pair<String, String>? = null
): String {
    val dateFormat = makeDateFormatter(pattern, timeZone)
    // When given, the pair replaces the English AM/PM markers, so an "a" in the pattern prints,
    // for example, "am" instead of "AM". All other symbols stay English.
    customAmPm?.let {
        val dateFormatSymbols = DateFormatSymbols(Locale.ENGLISH)
        dateFormatSymbols.amPmStrings = arrayOf(it.first, it.second)
        dateFormat.dateFormatSymbols = dateFormatSymbols
    }
    // The receiver is read as milliseconds since the epoch; DateFormat.format accepts a Long as a
    // Number and treats it as that instant.
    return dateFormat.format(this.inWholeMilliseconds)
}

fun Duration.timeAgo(
    clock: Clock,
    defaultPattern: String = FormatPattern.Feed.pattern,
    timeZone: TimeZone = TimeZone.getDefault(),
): String {
    // Elapsed time. It is negative when the receiver lies after the clock's current time; then no
    // bracket below applies and the formatted date is returned.
    val duration = clock.currentTime() - this
    var date = defaultPattern.let {
        this.format(pattern = it, timeZone = timeZone)
    }
    // Example: 90 minutes elapsed gives inWholeHours 1 and "1 hour ago". 5h59m gives "5 hours
    // ago". Seven hours that still fall on the current calendar day in timeZone give "Today".
    if (duration >= Duration.ZERO) {
        if (duration < 1.minutes) {
            date = "Just now"
        } else if (duration < 1.hours) { // within the hour
            date = "${duration.inWholeMinutes} min ago"
        } else if (duration < 2.hours) {
            date = "${duration.inWholeHours} hour ago"
        } else if (duration < 6.hours) { // within the day
            date = "${duration.inWholeHours} hours ago"
        } else if (this.isToday(clock, timeZone)) {
            date = "Today"
        } else if (this.isYesterday(clock, timeZone)) {
            date = "Yesterday"
        }
    }
    return date
}

fun Duration.timeAgoWithoutDay(
    clock: Clock,
    defaultPattern: String = FormatPattern.Feed.pattern,
    timeZone: TimeZone = TimeZone.getDefault(),
): String {
    // Same brackets as timeAgo but without the Today and Yesterday checks, so anything six hours
    // or older shows the formatted date.
    val duration = clock.currentTime() - this
    var date = defaultPattern.let {
        this.format(pattern = it, timeZone = timeZone)
    }
    if (duration >= Duration.ZERO) {
        if (duration < 1.minutes) {
            date = "Just now"
        } else if (duration < 1.hours) { // within the hour
            date = "${duration.inWholeMinutes} min ago"
        } else if (duration < 2.hours) {
            date = "${duration.inWholeHours} hour ago"
        } else if (duration < 6.hours) { // within the day
            date = "${duration.inWholeHours} hours ago"
        }
    }
    return date
}

fun Duration.timeAgoWithLowercaseAMPM(
    clock: Clock,
    defaultPattern: String = FormatPattern.FeedWithAMPM.pattern,
    timeZone: TimeZone = TimeZone.getDefault(),
): String {
    // The fallback is formatted first, with lowercase "am"/"pm". The brackets below return early,
    // and "hours ago" runs up to 12 hours, so 11h59m gives "11 hours ago".
    val date = defaultPattern.let {
        this.format(pattern = it, timeZone = timeZone, customAmPm = Pair("am", "pm"))
    }
    val duration = clock.currentTime() - this
    if (duration >= Duration.ZERO) {
        if (duration < 1.minutes) {
            return "Just now"
        } else if (duration < 1.hours) { // within the hour
            return "${duration.inWholeMinutes} min ago"
        } else if (duration < 2.hours) {
            return "${duration.inWholeHours} hour ago"
        } else if (duration < 12.hours) { // within the day
            return "${duration.inWholeHours} hours ago"
        }
    }
    return date
}

private fun Duration.isToday(clock: Clock, timeZone: TimeZone = TimeZone.getDefault()): Boolean {
    return this.isWithinDays(clock, timeZone, 0)
}

fun String.parseToDate(
    formatPattern: FormatPattern,
    timeZone: TimeZone = TimeZone.getDefault(),
    locale: Locale = Locale.ENGLISH
): Date? {
    // Blank input yields null without parsing. Non-blank text that does not match the pattern
    // makes SimpleDateFormat.parse throw ParseException rather than return null.
    if (isBlank()) return null
    val sdf = makeDateFormatter(formatPattern.pattern, timeZone, locale)
    return sdf.parse(this)
}

fun String.reformatDate(
    originalFormatPattern: FormatPattern,
    targetFormatPattern: FormatPattern,
    timeZone: TimeZone = TimeZone.getDefault(),
    targetLocale: Locale = Locale.ENGLISH
): String {
    return try {
        // Parsing uses the default English locale; targetLocale applies only to the output. Both
        // blank input and a ParseException end as an empty string.
        parseToDate(originalFormatPattern, timeZone)?.format(targetFormatPattern, timeZone, targetLocale).orEmpty()
    } catch (e: ParseException) {
        ""
    }
}

private fun Duration.isYesterday(clock: Clock, timeZone: TimeZone = TimeZone.getDefault()): Boolean {
    return this.isWithinDays(clock, timeZone, 1)
}

private fun Duration.isWithinDays(
    clock: Clock,
    timeZone: TimeZone = TimeZone.getDefault(),
    daysAgo: Int = 0
): Boolean {
    // Rejects negative offsets and instants later than now, so a future time is never reported as
    // today or yesterday.
    if (daysAgo < 0 || this > clock.currentTime()) {
        return false
    }
    // Steps now back by daysAgo calendar days in timeZone. Because add also rolls the year,
    // daysAgo 1 on 1 January lands on 31 December of the previous year, which the YEAR and
    // DAY_OF_YEAR comparison then matches.
    val calendarToCheck = Calendar.getInstance(timeZone).apply { this.timeInMillis = clock.currentTime().inWholeMilliseconds }.apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
    }
    val target = Calendar.getInstance(timeZone).apply { this.timeInMillis = this@isWithinDays.inWholeMilliseconds }
    return calendarToCheck.get(Calendar.YEAR) == target.get(Calendar.YEAR) && calendarToCheck.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)
}

/**
 * Builds a new SimpleDateFormat on every call, so no formatter instance or its mutable state is
 * shared between callers or threads.
 */
private fun makeDateFormatter(pattern: String, timeZone: TimeZone = TimeZone.getDefault(), locale: Locale = Locale.ENGLISH): SimpleDateFormat {
    return SimpleDateFormat(pattern, locale).apply {
        this.timeZone = timeZone
    }
}
