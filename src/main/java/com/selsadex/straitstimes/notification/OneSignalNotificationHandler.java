/*
 * Opens BreakingNewsActivity when the user taps a OneSignal notification. It forwards the link or
 * article reference from the payload's additional data, plus whether an activity was visible at
 * tap time. The context passed at construction is the one used to start the activity.
 */
package com.selsadex.straitstimes.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.onesignal.OneSignal;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.views.activities.BreakingNewsActivity;

import org.json.JSONObject;

public class OneSignalNotificationHandler implements OneSignal.NotificationOpenedHandler
{
    private Context mContext;

    public static final String KEY_NOTIFICATION_URL = "url";
    public static final String KEY_NOTIFICATION_ARTICLE_ID = "articleId";
    public static final String KEY_NOTIFICATION_LAUNCH_BROWSER = "launchinbrowser";
    public static final String KEY_IS_APP_IN_FOREGROUND = "isAppInForeground";

    public OneSignalNotificationHandler(Context context)
    {
        mContext = context;
    }

    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(String message, JSONObject data, boolean isActive)
    {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, BreakingNewsActivity.class);
        // With no additional data, no activity is started.
        if (data != null)
        {
            try
            {
                // launchinbrowser takes precedence, and articleId is then ignored. When
                // launchinbrowser is present, url must exist too, or getString throws and no
                // activity starts. With neither key the activity still starts, carrying only the
                // foreground flag.
                if (data.has(KEY_NOTIFICATION_LAUNCH_BROWSER))
                {
                    bundle.putString(KEY_NOTIFICATION_URL, data.getString(KEY_NOTIFICATION_URL));
                    bundle.putString(KEY_NOTIFICATION_LAUNCH_BROWSER, data.getString(KEY_NOTIFICATION_LAUNCH_BROWSER));
                }
                else if (data.has(KEY_NOTIFICATION_ARTICLE_ID))
                {
                    bundle.putString(KEY_NOTIFICATION_ARTICLE_ID, data.getString(KEY_NOTIFICATION_ARTICLE_ID));
                }
                StraitsTimesApp.getInstance(mContext);
                bundle.putBoolean(KEY_IS_APP_IN_FOREGROUND, StraitsTimesApp.isActivityVisible());
                intent.putExtras(bundle);
                // NEW_TASK is required because mContext need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
