/*
 * Home-screen widget that shows up to five feed items from a server, one at a time, with previous,
 * next and reload buttons. onUpdate and the reload action show a loading state, then fetch the
 * feed. A successful response is saved raw in a private SharedPreferences file with the position
 * reset to 0, and the first item is drawn. Next and previous broadcasts re-parse the saved JSON,
 * move the saved position by one within bounds, and redraw. Each redraw builds new RemoteViews,
 * rebinds the three buttons, and pushes the update only after the item's image has been fetched in
 * the background.
 */
package com.selsadex.straitstimes.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IDataCallbackListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StWidgetProvider extends AppWidgetProvider {

    /**
     * These action strings both build the button PendingIntents and are matched in onReceive, so
     * the two uses must stay identical.
     */
    private final String RELOAD_CLICK = "ReloadOnClickTag";
    private final String NEXT_CLICK = "NextOnClickTag";
    private final String PREVIOUS_CLICK = "PreviousOnClickTag";
    /**
     * Upper bound on navigation. togglePreviousNextButton hard-codes 4 as the last index, so the
     * two values go together.
     */
    private final int MAX_SHOW_TWITTER_SIZE = 5;
    /**
     * This preferences file holds the raw feed JSON and the current position, and both fetching
     * and navigation read and write it.
     */
    private final String ST_WIDGET_TWIT_PREF_NAME = "st_widget_twitter_pref";
    private final String ST_WIDGET_TWIT_PREF_DATA = "twit_data";
    private final String ST_WIDGET_TWIT_PREF_POSITION = "twit_position";
    private static final String TAG = StWidgetProvider.class.getSimpleName();



    /**
     * Builds the feed URL with the token from Util and asks the SDK to download it. On success it
     * saves the raw data (resetting the position), parses it and draws item 0. An empty list or a
     * failure leaves the widget as it was, which in both callers is the loading state.
     */
    private void getTwitts(final Context context) {
        String twitterUrl = String.format("https://api.newsapp.example/mobileapi/api/social/twitter?token=%s", Util.getToken());
        STFoundationKitManager.getInstance(context).getTwitterDataFromServer(twitterUrl, new IDataCallbackListener() {
            @Override
            public void onSuccess(String data) {
                saveTwittsToPref(context, data);
                List<Twitt> twitts = parseTwitts(data);
                if (!twitts.isEmpty()) {
                    Twitt twitt = twitts.get(0);
                    updateWidget(context, twitt, 0);
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Returns an empty list when nothing has been saved yet, because a null string goes through
     * parseTwitts unparsed.
     */
    private List<Twitt> getTwittsFromPref(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(ST_WIDGET_TWIT_PREF_NAME, Context.MODE_PRIVATE);
        String twitJsonString =  sharedPref.getString(ST_WIDGET_TWIT_PREF_DATA, null);
        List<Twitt> twitts = parseTwitts(twitJsonString);
        return twitts;
    }



    /**
     * Turns the JSON array into items, copying id_str, created_at, text, the first media image URL
     * and the first link's expanded_url when present. Missing keys leave fields null. A
     * JSONException stops parsing but keeps the items already added. For example, if the third
     * entry is malformed, the list holds two items.
     */
    private List<Twitt> parseTwitts(String rsp) {
        List<Twitt> twitts = new ArrayList<>();
        if(rsp != null){
            try {
                JSONArray arrTwitts = new JSONArray(rsp);
                for (int i = 0; i < arrTwitts.length(); i++) {
                    Twitt twitt = new Twitt();
                    JSONObject jsonObject = arrTwitts.getJSONObject(i);
                    if (jsonObject != null) {
                        if (jsonObject.has("id_str")) {
                            twitt.setId(jsonObject.getString("id_str"));
                        }
                        if (jsonObject.has("created_at")) {
                            twitt.setCreatedTime(jsonObject.getString("created_at"));
                        }
                        if (jsonObject.has("text")) {
                            twitt.setTitle(jsonObject.getString("text"));
                        }
                        if (jsonObject.has("entities")) {
                            JSONObject entities = jsonObject.getJSONObject("entities");
                            if (entities.has("media")) {
                                JSONArray arrMedia = entities.getJSONArray("media");
                                JSONObject media = arrMedia.getJSONObject(0);
                                if (media.has("media_url_https")) {
                                    twitt.setImageUrl(media.getString("media_url_https"));
                                }
                            }
                            // Only the first URL entry is used as the article link.
                            if (entities.has("urls")) {
                                JSONArray arrUrl = entities.getJSONArray("urls");
                                if (arrUrl.length() > 0) {
                                    JSONObject url = arrUrl.getJSONObject(0);
                                    if (url.has("expanded_url")) {
                                        twitt.setArticleUrl(url.getString("expanded_url"));
                                    }
                                }
                            }
                        }
                        twitts.add(twitt);
                    }else{
                        i--;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return twitts;
    }

    private void saveTwitPosition(Context context, int position) {
        SharedPreferences sharedPref = context.getSharedPreferences(ST_WIDGET_TWIT_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(ST_WIDGET_TWIT_PREF_POSITION, position);
        // apply writes asynchronously, so the next broadcast may be handled before the write is on
        // disk.
        editor.apply();
    }

    private void saveTwittsToPref(Context context, String data) {
        SharedPreferences sharedPref = context.getSharedPreferences(ST_WIDGET_TWIT_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(ST_WIDGET_TWIT_PREF_DATA, data);
        // Reset to 0 together with new data, so the stored position matches the first item that
        // onSuccess draws.
        editor.putInt(ST_WIDGET_TWIT_PREF_POSITION, 0);
        editor.apply();
    }

    /**
     * Shows the loading text, a placeholder image and both disabled arrows on every instance of
     * this widget (via ComponentName).
     */
    private void showLoadingWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.st_widget);
        ComponentName thisWidget = new ComponentName(context, StWidgetProvider.class);
        remoteViews.setTextViewText(R.id.textView, context.getString(R.string.widget_twitts_loading_text));
        remoteViews.setImageViewBitmap(R.id.image_view, BitmapFactory.decodeResource(context.getResources(), R.drawable.img_placeholder));
        remoteViews.setViewVisibility(R.id.next_button_disabled, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.previous_button_disabled, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.previous_button, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.next_button, View.INVISIBLE);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Decides the arrow states from the position alone. At 0, previous is disabled. At 4, next is
     * disabled. Anywhere else, both are enabled. Lists shorter than five are bounded in onReceive,
     * which ignores taps past the end.
     */
    private void togglePreviousNextButton(RemoteViews remoteViews, int position) {
        if (position == 0) {
            remoteViews.setViewVisibility(R.id.previous_button_disabled, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.previous_button, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.next_button_disabled, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.next_button, View.VISIBLE);
        } else if (position == 4) {
            remoteViews.setViewVisibility(R.id.previous_button_disabled, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.previous_button, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.next_button_disabled, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.next_button, View.INVISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.previous_button_disabled, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.previous_button, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.next_button_disabled, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.next_button, View.VISIBLE);
        }
    }

    /**
     * Sets the item text and the arrows, and rebinds all three buttons on a new RemoteViews. The
     * RemoteViews is pushed only in onPostExecute, after the image download, so the text and image
     * appear together. If the image URL is null or the download fails, the bitmap is null, the
     * image view is cleared and the text still shows.
     */
    private void updateWidget(final Context context, final Twitt twitt, int position) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.st_widget);
        final ComponentName thisWidget = new ComponentName(context, StWidgetProvider.class);
        remoteViews.setTextViewText(R.id.textView, twitt.getTitle());
        togglePreviousNextButton(remoteViews, position);
        remoteViews.setOnClickPendingIntent(R.id.next_button, getPendingSelfIntent(context, NEXT_CLICK));
        remoteViews.setOnClickPendingIntent(R.id.previous_button, getPendingSelfIntent(context, PREVIOUS_CLICK));
        remoteViews.setOnClickPendingIntent(R.id.reload_button, getPendingSelfIntent(context, RELOAD_CLICK));
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap imageBitmap = null;
                try {
                    URL url = new URL(twitt.getImageUrl());
                    // Wraps the connection with Firebase Performance instrumentation so the
                    // request is recorded in network metrics.
                    URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    InputStream inputStream = urlConnection.getInputStream();
                    try {
                        imageBitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                return imageBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap imageBitmap) {
                super.onPostExecute(imageBitmap);
                remoteViews.setImageViewBitmap(R.id.image_view, imageBitmap);
                appWidgetManager.updateAppWidget(thisWidget, remoteViews);
            }
        };
        task.execute();
    }

    /**
     * Every action uses request code 0. The PendingIntents stay distinct because their actions
     * differ, and intent matching compares actions.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, StWidgetProvider.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets standard widget broadcasts reach onUpdate. The custom actions
        // are then handled below.
        super.onReceive(context, intent);
        Log.d(TAG, "inside onReceive : " + intent.getAction());
        SharedPreferences sharedPref = context.getSharedPreferences(ST_WIDGET_TWIT_PREF_NAME, Context.MODE_PRIVATE);
        int position = sharedPref.getInt(ST_WIDGET_TWIT_PREF_POSITION, 0);
        if (NEXT_CLICK.equals(intent.getAction())) {
            // Example: a stored 4 becomes 5 and fails the cap, so nothing changes. With two saved
            // items, a stored 1 becomes 2, which is not below size 2, so the tap is ignored.
            position = position + 1;
            List<Twitt> twitts = getTwittsFromPref(context);
            if (position < MAX_SHOW_TWITTER_SIZE && position < twitts.size()) {
                Twitt twitt = twitts.get(position);
                updateWidget(context, twitt, position);
                saveTwitPosition(context, position);
            }
        } else if (PREVIOUS_CLICK.equals(intent.getAction())) {
            List<Twitt> twitts = getTwittsFromPref(context);
            // A stored 0 becomes -1 and is rejected by the >= 0 check.
            position = position - 1;
            if (position >= 0 && position < MAX_SHOW_TWITTER_SIZE && position < twitts.size()) {
                Twitt twitt = twitts.get(position);
                updateWidget(context, twitt, position);
                saveTwitPosition(context, position);
            }
        } else if (RELOAD_CLICK.equals(intent.getAction())) {
            // Reload fetches only when the network is up. Otherwise it only shows a toast and
            // keeps the current display.
            if (Util.isNetworkAvailable(context)) {
                showLoadingWidget(context);
                getTwitts(context);
            } else {
                Toast.makeText(context, context.getString(R.string.msg_server_error), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Runs once for each widget ID. Each pass shows loading on all instances, binds the buttons
     * for that ID and starts a fetch. With N widgets the feed is fetched N times, and each success
     * resets the position and redraws every instance.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        Log.d(TAG, "inside onUpdate : " + N);
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            showLoadingWidget(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.st_widget);
            remoteViews.setOnClickPendingIntent(R.id.next_button, getPendingSelfIntent(context, NEXT_CLICK));
            remoteViews.setOnClickPendingIntent(R.id.previous_button, getPendingSelfIntent(context, PREVIOUS_CLICK));
            remoteViews.setOnClickPendingIntent(R.id.reload_button, getPendingSelfIntent(context, RELOAD_CLICK));
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            if (Util.isNetworkAvailable(context)) {
                getTwitts(context);
            } else {
                Toast.makeText(context, context.getString(R.string.msg_server_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
