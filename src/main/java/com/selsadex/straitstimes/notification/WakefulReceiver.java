/*
 * Drives coupon-expiry reminders through AlarmManager. setAlarm arms a wake-up alarm for a
 * caller-built PendingIntent, repeating every two days, and enables this receiver. cancelAlarm
 * cancels the WakefulReceiver PendingIntent with request code 0 and disables the receiver again.
 * onReceive turns the day count between the cached coupon_expiry date and now into a message and
 * records coupon_alert_date. It then shows AlertDialogActivity when an activity is visible and a
 * message exists, or otherwise posts the Notification carried in the intent.
 */
package com.selsadex.straitstimes.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.activities.AlertDialogActivity;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class WakefulReceiver extends WakefulBroadcastReceiver {

    private AlarmManager mAlarmManager;
    /**
     * Extra keys that onReceive reads for the notification to post and its ID. The intent behind
     * the PendingIntent given to setAlarm has to carry them for the background path.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    public void cancelAlarm(Context context) {
        Log.d("WakefulIntent", "{cancelAlarm}");
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, WakefulReceiver.class);
        // Rebuilt with the same component and request code 0 as BootReceiver's alarm.
        // PendingIntent matching ignores extras, so this matches that alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarmIntent, 1 | PendingIntent.FLAG_IMMUTABLE);

        // Cancel any existing setting PendingIntent
        mAlarmManager.cancel(pending);
        ComponentName receiver = new ComponentName(context, WakefulReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Disable receiver
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StraitsTimesApp.getInstance(context);
        boolean isForeground = StraitsTimesApp.isActivityVisible();
        Date date = STAppSession.getInstance(context).getCachedValue("coupon_alert_date", Date.class);
        Date couponExpiryDate = STAppSession.getInstance(context).getCachedValue("coupon_expiry", Date.class);
        long days = Util.dateDifference(couponExpiryDate, new Date());
        String message = "";
        // Worked values: 0 gives "for 7 days", 2 gives "for 5 days", 4 gives "for 3 days" and 6
        // gives "until today"; 1, 3 and 5 leave the message empty. Every other count returns at
        // once, and only counts above 6 also cancel the alarm.
        switch ((int) days) {
            case 6:
                message = "until today";
                break;
            case 4:
                message = "for " + (7 - days) + " days";
                break;
            case 2:
                message = "for " + (7 - days) + " days";
                break;
            case 0:
                message = "for " + (7 - days) + " days";
                break;
            case 1:
            case 3:
            case 5:
                break;
            default:
                if (days > 6)
                    cancelAlarm(context);
                return;
        }
        StraitsTimesApp.getInstance(context);
        Log.d("WakefulIntent", "isAppInForeGround=" + StraitsTimesApp.isActivityVisible());
        // Stamped before the display choice, so odd counts that produce no message are recorded
        // too.
        STAppSession.getInstance(context).cacheValue("coupon_alert_date", new Date(), true);
        // An empty message always takes the notification path, even when the app is visible.
        if (isForeground && !TextUtils.isEmpty(message)) {
            Intent mainIntent = new Intent(context, AlertDialogActivity.class);
            mainIntent.putExtra(AlertDialogActivity.ALERT_TEXT, message);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            int id = intent.getIntExtra(NOTIFICATION_ID, 0);
            // AUTO_CANCEL removes the notification once tapped. The id defaults to 0 when its
            // extra is missing, so such notifications replace each other.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(id, notification);
        }

        completeWakefulIntent(intent);
    }

    public void setAlarm(Context context, Calendar calendar, PendingIntent pi) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, WakefulReceiver.class);
        int apiLevel = Build.VERSION.SDK_INT;

        Log.d("WakefulIntent", "CalTime=" + calendar.getTimeInMillis());
        // Below KITKAT, set() is already exact. From KITKAT up to M it takes setExact. M and later
        // use setExactAndAllowWhileIdle so the alarm also fires in Doze.
        if (apiLevel < Build.VERSION_CODES.KITKAT) {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else if (Build.VERSION_CODES.KITKAT <= apiLevel && apiLevel < Build.VERSION_CODES.M) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        } else if (apiLevel >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pi);
        }
        // The repeat interval is TimeUnit.DAYS.toMillis(2), which is 172,800,000 ms.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), TimeUnit.DAYS.toMillis(2), pi);
        ComponentName receiver = new ComponentName(context, WakefulReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Re-enables the receiver that cancelAlarm disables, without killing the app process.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
