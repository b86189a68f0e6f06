package com.tortalin.st.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.tortalin.st.R;
import com.tortalin.st.activity.HomeActivity;
import com.google.android.c2dm.C2DMBaseReceiver;
import com.tortalin.android.app.AppConfig;
import com.tortalin.st.app.STAppConfig;
import com.google.android.c2dm.C2DMessaging;

/**
 * 
 * This class extends C2DMBaseReceiver
 * 
 */
public class C2DMReceiver extends C2DMBaseReceiver {

  public C2DMReceiver() {
    // The sender comes through Config, which inherits it from AllConfig.
    super(Config.C2DM_SENDER);
  }

  static final String TAG = Config.makeLogTag(C2DMReceiver.class);

  /**
   * callback called upon receiving registration Id from C2DM server.
   */
  @Override
  public void onRegistered(Context context, String registration) {
    AppConfig.initConfig(new STAppConfig(context));
    // The registration ID is stored locally only after the server replies OK.
    DeviceRegistrar.registerWithServer(context, registration);
  }

  /**
   * callback called upon unregistration from the C2DM server
   */
  @Override
  public void onUnregistered(Context context) {

  }

  /**
   * Callback when an error occurs handling C2DM message
   * 
   * @param context
   *            the application context
   * @param errorId
   *            the service error message.
   */
  @Override
  public void onError(Context context, String errorId) {
    boolean showError = false;
    String errorText = null;
    // Only SERVICE_NOT_AVAILABLE schedules a retry; every other error ID is ignored.
    if ("SERVICE_NOT_AVAILABLE".equals(errorId)) {
      long backoff = C2DMessaging.getBackoff(context);
      Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY");
      PendingIntent retryPIntent = PendingIntent.getBroadcast(context, 0, retryIntent, PendingIntent.FLAG_IMMUTABLE);
      AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // ELAPSED_REALTIME does not wake the device, so a retry due during sleep fires on the next
      // wake.
      am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, retryPIntent);
      // Next retry should wait longer.
      backoff *= 2;
      // The doubled backoff is persisted for the next failure, e.g. 30000 ms becomes 60000 ms.
      C2DMessaging.setBackoff(context, backoff);
    }
    if (showError) {
      Notification(errorText);
    }
  }

  /**
   * Callback invoked upon receiving a push notification from C2DM
   */
  @Override
  public void onMessage(Context context, Intent intent) {

    Bundle extras = intent.getExtras();
    if (extras != null) {
      try {
        // Log.d throws on a null message, so the values are logged through string concatenation
        // and a push missing "adralert" or "url" still reaches Alert.
        Log.d("check alert", "" + extras.getString("adralert"));
        Log.d("check url", "" + extras.getString("url"));
        Alert(context, extras.getString("adralert"), extras.getString("url"));

      } catch (Exception e) {
        Log.d("push data", "no data");
      }
    }
  }

  private void Alert(Context context, String push_text, String url) {
    Intent intent = UrlParser(url);
    if (intent != null) {
      NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // Define the Notification's expanded message and Intent:
      CharSequence contentTitle = "News Reader";
      CharSequence contentText = push_text;

      // Request code 0 with FLAG_UPDATE_CURRENT is safe here only because UrlParser gives each
      // intent a distinct action or URI.
      Notification mNotification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setTicker("News Reader")
          .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL).setContentTitle(contentTitle).setContentText(contentText)
          .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();


      // Pass the Notification to the NotificationManager:
      int noticid = (int) System.currentTimeMillis();
      // The time-based ID keeps the low 32 bits of the millisecond clock and can be negative; each
      // push gets its own notification instead of replacing the last.
      mNotificationManager.notify(noticid, mNotification);
    }
  }

  /**
   * parse the URL whether it has the article ID or point to web URL
   */
  private Intent UrlParser(String url) {
    
        Log.i("NewsReader","Received push with url = "+url);
	Intent intent = new Intent(this, HomeActivity.class);
        try{
            // A unique action makes each PendingIntent distinct, so an older notification keeps
            // its own artid instead of being overwritten.
            intent.setAction(Long.toString(System.currentTimeMillis()));
		// A null url throws here; the catch returns the plain HomeActivity intent.
		if (url.startsWith("straitstimes") && url.contains("artid=")) {
			int index = url.indexOf("artid=");
			String artid = url.substring((index + 6));
			if (artid.contains("&")) {
				artid = artid.substring(0, artid.indexOf("&"));
			}
			intent.putExtra("artid", artid);
			// Clears activities above an existing HomeActivity instead of stacking another.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// Only http and https open in a viewer; any other scheme falls back to HomeActivity
			// without an artid.
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
		}
        } catch(Exception e)
        {
            e.printStackTrace();
        }
	return intent;
}

  /**
   * Create a notification to inform the user that server has sent a message.
   */
  private void Notification(String message) {
    int icon = R.drawable.icon;
    RemoteViews mNotificationView = new RemoteViews(this.getPackageName(), R.layout.notice);
    // Get hold of the notification manager
    String ns = Context.NOTIFICATION_SERVICE;
    NotificationManager nm = (NotificationManager) getSystemService(ns);

    // Configure the notification's appearance
    Notification notification = new Notification(icon, message, System.currentTimeMillis());
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.defaults = Notification.DEFAULT_ALL;

    // Create an Intent to open the add-account settings screen
    Intent notificationIntent = new Intent(Settings.ACTION_ADD_ACCOUNT);
    // Fixed request code 0 and notification ID 0, so each error notice replaces the previous one.
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    notification.contentIntent = contentIntent;

    // Configure the notification's details
    mNotificationView.setTextViewText(R.id.notice, message);
    notification.contentView = mNotificationView;

    // Send the notification
    nm.notify(0, notification);
  }
}
