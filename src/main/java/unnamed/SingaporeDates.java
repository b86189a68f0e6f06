/*
 * Tells whether two dates fall on different calendar days in the Asia/Singapore zone by formatting
 * each as yyyyMMdd and comparing the strings.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SingaporeDates {
    public static final int $stable;
    public static final SingaporeDates INSTANCE = new SingaporeDates();
    public static final TimeZone singaporeZone = TimeZone.getTimeZone("Asia/Singapore");

    public final boolean isDifferentDay(Date date, Date now) {
        now.getClass();
        // A null date counts as the same day and gives false; otherwise 23:30 and 00:30 Singapore
        // time, an hour apart, format to different days and give true.
        if (date == null) {
            return Boolean.FALSE.booleanValue();
        }
        return Boolean.valueOf(!java.util.Objects.equals(formatDay(date), formatDay(now))).booleanValue();
    }

    public final String formatDay(Date date) {
        date.getClass();
        // A formatter is built per call, so no SimpleDateFormat, which is not thread-safe, is
        // shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(singaporeZone);
        String format = simpleDateFormat.format(date);
        format.getClass();
        return format;
    }

    static {
        $stable = 8;
    }
}
