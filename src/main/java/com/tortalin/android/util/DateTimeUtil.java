package com.tortalin.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers; unix timestamps are in seconds.
 */
public class DateTimeUtil {

	public static long unixTimestampFromDate(Date date) {
		return date.getTime() / 1000;
	}

	public static Date dateFromUnixTimestamp(long timestamp) {
		return new Date(timestamp * 1000);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("d MMM yyyy, h:mm a").format(date);
	}

	/**
	 * The next date (after today) that falls on the given Calendar day of the week.
	 */
	public static Date getNextDateForDay(int dayOfWeek) {
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DAY_OF_MONTH, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
		return c.getTime();
	}
}
