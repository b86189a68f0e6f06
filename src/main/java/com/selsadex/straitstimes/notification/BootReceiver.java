/*
 * Re-arms the WakefulReceiver alarm after the device boots, because Android clears registered
 * alarms on reboot. On BOOT_COMPLETED it builds a broadcast PendingIntent for WakefulReceiver and
 * sets an exact wake-up alarm for the current time, so WakefulReceiver runs almost at once. On API
 * levels below KITKAT nothing is scheduled.
 */
package com.selsadex.straitstimes.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            PendingIntent mPendingIntent;
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, WakefulReceiver.class);
            // Request code 0 with a plain WakefulReceiver intent is the same pair cancelAlarm
            // rebuilds, which is what lets cancelAlarm cancel this alarm.
            mPendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            Date dt = calendar.getTime();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dt.getTime(),
                        mPendingIntent);
            }
        }
    }
}
