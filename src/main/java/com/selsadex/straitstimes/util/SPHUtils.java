/*
 * Two static helpers: one resolves a colour resource, and the other turns a UTC timestamp string
 * into a readable local display string.
 */
package com.selsadex.straitstimes.util;

import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SPHUtils {
    private static final String TAG = SPHUtils.class.getSimpleName();
	
	/**
	 * On API 23 and above this goes through ContextCompat; older versions read the colour from
	 * Resources directly.
	 */
	public static final int getColor(Context context, int id) {
		int colour = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			colour = ContextCompat.getColor(context, id);
		} else {
			colour = context.getResources().getColor(id);
		}
		return colour;
	}

    /**
     * Parses the input as UTC and formats it in the device's default time zone, because no zone is
     * set on outputFormat; 13:05 UTC shows as 9:05 PM in a UTC+8 zone. If parsing fails, date
     * keeps its initial value, so the current time is shown.
     */
    public static String getDisplayTimeFromDate(String incommingDateStr) {
        Date date = new Date();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(incommingDateStr);
        } catch (Exception e) {
            if (e != null)
                Log.e(TAG, "parsing date string error : " + e);
        }

        String resultStr = null;
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM yyyy h:mm a", Locale.ENGLISH);
            resultStr = outputFormat.format(date);
        } catch (Exception e) {
            if (e != null)
                Log.e(TAG, "formatting date to string error :" + e);
        }
        return resultStr;
    }
}
