/*
 * Turns incoming Firebase Cloud Messaging messages into tappable breaking-news notifications.
 * onMessageReceived copies url, articleId, launchinbrowser and the display text into instance
 * fields. It takes them from the data map, or, when a notification payload arrives without those
 * data keys, from case-insensitive data keys plus the notification body. sendNotification then
 * packs the values into an Intent for BreakingNewsActivity, adds whether an activity is currently
 * visible, and posts it on the "breaking_news" channel. On Android O and later it creates that
 * channel first.
 */
package com.selsadex.straitstimes.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.activities.BreakingNewsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Handler for Google Firebase handling
 */
public class FirebaseMessageReceiver extends FirebaseMessagingService {
    public static final String KEY_NOTIFICATION_URL = "url";
    public static final String KEY_NOTIFICATION_ARTICLE_ID = "articleId";
    public static final String KEY_NOTIFICATION_LAUNCH_BROWSER = "launchinbrowser";
    public static final String KEY_IS_APP_IN_FOREGROUND = "isAppInForeground";
    private static final String CHANNEL_ID = "breaking_news";
    /**
     * These fields keep their values between messages handled by the same service instance. The
     * notification-payload branch overwrites one only when its key appears in the data map.
     */
    String url = null;
    String articleId = null;
    String launchInBrowser = null;
    String message = null;
    private static final String TAG = FirebaseMessageReceiver.class.getSimpleName();

    private void sendNotification(String url, String articleId, String launchinbrowser, String message) {
        Intent intent = new Intent(this, BreakingNewsActivity.class);
        intent.putExtra(KEY_NOTIFICATION_URL, url);
        intent.putExtra(KEY_NOTIFICATION_ARTICLE_ID, articleId);
        intent.putExtra(KEY_NOTIFICATION_LAUNCH_BROWSER, launchinbrowser);
        StraitsTimesApp.getInstance(getApplicationContext());
        // The visibility flag is captured when the notification is posted, so BreakingNewsActivity
        // learns whether the app was visible when the message arrived, not when the user taps.
        intent.putExtra(KEY_IS_APP_IN_FOREGROUND, StraitsTimesApp.isActivityVisible());
        // If BreakingNewsActivity is already in the task, the activities above it are removed
        // before this intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A random request code from getRequestCode keeps this PendingIntent from matching an
        // earlier one, which would otherwise reuse the earlier extras. ONE_SHOT lets it fire once,
        // and IMMUTABLE stops other apps from filling in its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, getRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // A second random draw, separate from the request code, so each message usually adds its
        // own notification instead of replacing the previous one.
        notificationManager.notify(getRequestCode(), notificationBuilder.build());
    }

    /**
     * Builds a number from the current time as day, hour, minute and second. For example, the 25th
     * at 14:07:09 gives "25140709", which parses to 25140709; the largest possible value,
     * 31235959, fits in an int. A parse failure leaves 0.
     */
    public int createID() {
        Date now = new Date();
        int id = 0;
        try {
            id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    private static int getRequestCode() {
        // nextInt(900000) yields 0 to 899999, so codes run from 100 to 900099.
        int m = new Random().nextInt(900000) + 100;
        return m;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            // The data branch runs when there is no notification payload, or when the data map has
            // a non-empty articleId or url. A message with both a notification body and a data url
            // therefore shows the data "message" text, not the body.
            if (message.getNotification() == null || !TextUtils.isEmpty(message.getData().get("articleId"))
                    || !TextUtils.isEmpty(message.getData().get("url"))) {
                articleId = message.getData().get("articleId");
                String msg = message.getData().get("message");
                launchInBrowser = message.getData().get("launchinbrowser");
                url = message.getData().get("url");
                // Nothing is shown unless articleId or url is non-empty; a data-only message with
                // only text is dropped.
                if (!TextUtils.isEmpty(articleId) || !TextUtils.isEmpty(url)) {
                    sendNotification(url, articleId, launchInBrowser, msg);
                }
            } else if (message != null && message.getNotification() != null) {
                // Only here are keys matched ignoring case, so "ArticleId" or "URL" are picked up.
                // When two keys differ only in case, whichever comes later in the map wins.
                for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                    if (entry.getKey().equalsIgnoreCase("launchinbrowser")) {
                        launchInBrowser = entry.getValue();
                    }
                    if (entry.getKey().equalsIgnoreCase("url")) {
                        url = entry.getValue();
                    }
                    if (entry.getKey().equalsIgnoreCase("articleId")) {
                        articleId = entry.getValue();
                    }
                }
                if (message != null && message.getNotification() != null) {
                    this.message = message.getNotification().getBody();
                    sendNotification(url, articleId, launchInBrowser, this.message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
