/*
 * Time helpers: current time in seconds or milliseconds, unit conversion, formatting through
 * DateFormats or local SimpleDateFormat instances, an ISO-style date check and ISO parsing. Each
 * SimpleDateFormat is created per call, so no instance is shared between threads.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeUtilsKt {

    public static String dateParseErrorMessage(String str) {
        return "PLATFORM_1.1.0_TimeUtils isDate() : Could not convert string to date: " + str;
    }

    public static String fallbackDateParseErrorMessage(String str) {
        return "PLATFORM_1.1.0_TimeUtils isDate() : Could not convert string to date: " + str;
    }

    public static final long currentTimeSeconds() {
        // Integer division truncates: 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }

    public static final long secondsToMillis(long j) {
        return j * 1000;
    }

    public static final long minutesToMillis(long j) {
        // 2 minutes gives 120 seconds, then 120000 ms.
        return secondsToMillis(j * 60);
    }

    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static final String currentDateString() {
        return formatDate(currentTimeMillis());
    }

    public static final String formatDate(long j) {
        Date date = new Date();
        date.setTime(j);
        return DateFormats.format(date);
    }

    public static final String formatUnixSeconds(long j) {
        // Input is in seconds: 1 becomes a Date 1000 ms after the epoch.
        return DateFormats.format(new Date(j * 1000));
    }

    public static final String currentHourString() {
        // 24-hour hour of day, in the default locale and time zone; for example, 14 for a
        // mid-afternoon time.
        String hour = new SimpleDateFormat("HH", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return hour;
    }

    public static final String currentDayName() {
        // English keeps day names such as "Monday" fixed whatever the device locale.
        String dayName = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        return dayName;
    }

    public static final int currentTimeZoneOffset() {
        // Offset in milliseconds at the current instant, including daylight saving; UTC+2 gives
        // 7200000.
        return TimeZone.getDefault().getOffset(currentTimeMillis());
    }

    public static final boolean isIsoDate(String str) {
        long time;
        try {
            // 'Z' is a literal here, so the string is read in the default time zone. parse throws
            // on text that does not match, and a null input also throws; both land in the catch.
            Date date2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).parse(str);
            time = date2 != null ? date2.getTime() : -1L;
        } catch (Throwable th2) {
            PlatformLogger.Defaults.log(PlatformLogger.Companion, PlatformLogLevel.Companion.getError(), th2, null, () -> dateParseErrorMessage(str), 4, null);
            // Retry with the fractional-seconds pattern
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.sss'Z'", Locale.ENGLISH).parse(str);
                return (date != null ? date.getTime() : -1L) > -1;
            } catch (Throwable th) {
                PlatformLogger.Defaults.log(PlatformLogger.Companion, PlatformLogLevel.Companion.getError(), th, null, () -> fallbackDateParseErrorMessage(str), 4, null);
                return false;
            }
        }
        // A valid string that maps to an instant before the epoch gives a negative time and counts
        // as not a date.
        return time > -1;
    }

    public static final long parseIsoToMillis(String str) {
        // A string without a trailing "Z" gets one appended before parsing; one that already ends
        // in "Z" is parsed as it is.
        return DateFormats.parse(!StringUtils.endsWith(str, "Z", false, 2, null) ? str + "Z" : str).getTime();
    }

    public static final long isoToUnixSeconds(String str) {
        // Integer division drops the millisecond part.
        return parseIsoToMillis(str) / 1000;
    }

    public static final String formatDisplayDateTime(long j) {
        // hh is the 12-hour clock and there is no AM/PM marker, so 13:05 and 01:05 both format as
        // 01:05. The default time zone applies.
        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(j);
        String time = simpleDateFormat.format(calendar.getTime());
        return time;
    }
}
