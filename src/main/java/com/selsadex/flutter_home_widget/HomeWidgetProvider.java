/*
 * Draws and refreshes a home-screen widget that shows a header, a refresh button and a list of
 * stories. Each draw builds a full RemoteViews layout per placed widget: the header opens the app,
 * the refresh button and progress view both send a refresh broadcast, and the list is backed by
 * HomeWidgetRemoteViewsService with a mutable open-article template. A refresh tap sets the shared
 * `refreshing` flag, swaps the button for the progress view in every widget, keeps the broadcast
 * alive with goAsync and loads stories on a background thread. runRefresh then stores any stories,
 * clears the flag, redraws every widget and finishes the pending broadcast. The Companion holds
 * the drawing helpers that the provider callbacks use.
 */
package com.selsadex.flutter_home_widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.selsadex.flutter_home_widget.widget.HomeWidgetRemoteViewsService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HomeWidgetIds;
import unnamed.HomeWidgetRepository;
import unnamed.TopStoriesLoader;

import sg.com.selsadex.appbt.R;

public final class HomeWidgetProvider extends AppWidgetProvider {

    /**
     * Holds the widget-drawing helpers; the constructor that takes a DefaultConstructorMarker just
     * delegates to the no-argument one.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Process-wide guard. It is set only by the compareAndSet in onReceive and cleared only in
     * runRefresh's finally block, so at most one refresh thread runs at a time.
     */
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the custom refresh action is handled here; every other action, including the
        // standard update broadcast, goes to AppWidgetProvider, which dispatches it to onUpdate.
        if (Intrinsics.areEqual(intent.getAction(), "com.selsadex.flutter_home_widget.action.HOME_WIDGET_REFRESH")) {
            // Ignore taps while a refresh is already running.
            if (!refreshing.compareAndSet(false, true)) {
                return;
            }
            // Shown before the thread starts, so the tap gets feedback at once.
            companion.showRefreshProgress(context);
            // Keeps the broadcast alive after onReceive returns; runRefresh must call finish on
            // it, which its finally block does.
            BroadcastReceiver.PendingResult pendingResult = this.goAsync();
            // Starts a non-daemon thread at once with the default class loader; a priority of -1
            // leaves the thread's default priority unchanged.
            ThreadsKt.thread(true, false, null, "HomeWidgetRefresh", -1, () -> runRefresh(context, pendingResult));
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        var count = appWidgetIds.length;

        // Redraws each requested widget with the refresh button visible and the progress view
        // hidden.
        for (var index = 0; index < count; ++index) {
            int appWidgetId = appWidgetIds[index];
            companion.updateWidget(context, appWidgetManager, appWidgetId, false);
        }

    }

    // Runs on the refresh thread; on failure or an empty result the previous rows are kept.
    public static Unit runRefresh(Context context, BroadcastReceiver.PendingResult pendingResult) {
        try {
            List stories = TopStoriesLoader.INSTANCE.fetchTopStories(context);
            if (!stories.isEmpty()) {
                // Only a non-empty list is passed to the repository; the completion callback
                // redraws all widgets.
                HomeWidgetRepository.INSTANCE.refresh(context, stories, false, () -> onRefreshComplete(context));
            } else {
                LogInstrumentation.w("HomeWidget", "refresh returned no stories; keeping previous rows");
            }
        } catch (Exception e) {
            LogInstrumentation.w("HomeWidget", "refresh failed; keeping previous rows", e);
        } finally {
            // The flag is cleared before the redraw so a tap on the restored button can start a
            // new refresh. finish comes last, after the redraw has been issued.
            refreshing.set(false);
            companion.updateWidgets(context, false);
            pendingResult.finish();
        }

        // Returns Unit so the method fits the Kotlin function type used by the thread lambda.
        return Unit.INSTANCE;
    }

    public static final Unit onRefreshComplete(Context context) {
        companion.updateWidgets(context, true);
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Does nothing when no widget is placed.
         */
        public final void updateWidgets(Context context, boolean showProgress) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] widgetIds = this.getWidgetIds(context, appWidgetManager);
            int count = widgetIds.length;

            for (int index = 0; index < count; ++index) {
                int widgetId = widgetIds[index];
                this.updateWidget(context, appWidgetManager, widgetId, showProgress);
            }

        }

        /**
         * Sends the standard update action explicitly to this provider with all widget ids;
         * AppWidgetProvider routes it to onUpdate. Nothing is sent when no widget is placed.
         */
        public final void sendUpdateBroadcast(Context context) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] widgetIds = this.getWidgetIds(context, appWidgetManager);
            if (widgetIds.length == 0) {
                return;
            }

            Intent intent = new Intent(context, HomeWidgetProvider.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra("appWidgetIds", widgetIds);
            context.sendBroadcast(intent);
        }

        /**
         * A partial update changes only these two visibilities and leaves the list adapter and
         * click handlers in place. One call covers every widget id.
         */
        public final void showRefreshProgress(Context context) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] widgetIds = this.getWidgetIds(context, appWidgetManager);
            if (widgetIds.length == 0) {
                return;
            }

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.home_widget);
            views.setViewVisibility(HomeWidgetIds.home_widget_refresh, View.GONE);
            views.setViewVisibility(HomeWidgetIds.home_widget_refresh_progress, View.VISIBLE);
            appWidgetManager.partiallyUpdateAppWidget(widgetIds, views);
        }

        /**
         * updateAppWidget replaces the whole layout, so every click handler, visibility and
         * adapter must be set here on each call.
         */
        public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, boolean isRefreshing) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.home_widget);
            int pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            // Request codes keep each widget's pending intents apart. For widget 7: open home uses
            // 7, refresh uses 10007 and the article template uses 20007.
            PendingIntent openHomeIntent = PendingIntent.getActivity(context, widgetId, createLaunchIntent(context, "com.selsadex.flutter_home_widget.action.WIDGET_OPEN_HOME"), pendingFlags);
            views.setOnClickPendingIntent(HomeWidgetIds.home_widget_header, openHomeIntent);
            pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            Intent refreshIntent = new Intent(context, HomeWidgetProvider.class);
            refreshIntent.setAction("com.selsadex.flutter_home_widget.action.HOME_WIDGET_REFRESH");
            PendingIntent refreshBroadcast = PendingIntent.getBroadcast(context, 10000 + widgetId, refreshIntent, pendingFlags);
            views.setOnClickPendingIntent(HomeWidgetIds.home_widget_refresh, refreshBroadcast);
            // Both views send the same broadcast; while a refresh runs, onReceive drops the tap
            // because the flag is set.
            views.setOnClickPendingIntent(HomeWidgetIds.home_widget_refresh_progress, refreshBroadcast);
            views.setViewVisibility(HomeWidgetIds.home_widget_refresh, isRefreshing ? View.GONE : View.VISIBLE);
            views.setViewVisibility(HomeWidgetIds.home_widget_refresh_progress, isRefreshing ? View.VISIBLE : View.GONE);
            HomeWidgetRepository repository = HomeWidgetRepository.INSTANCE;
            Long lastUpdated = repository.getLastUpdatedMillis(context);
            long lastUpdatedMillis = lastUpdated != null ? lastUpdated.longValue() : 0L;
            Intent serviceIntent = new Intent(context, HomeWidgetRemoteViewsService.class);
            serviceIntent.putExtra("appWidgetId", widgetId);
            // The timestamp in the data URI makes each refresh a distinct adapter intent.
            serviceIntent.setData(Uri.parse("homewidget://list/" + widgetId + "/" + lastUpdatedMillis));
            views.setRemoteAdapter(HomeWidgetIds.home_widget_list, serviceIntent);
            views.setEmptyView(HomeWidgetIds.home_widget_list, HomeWidgetIds.home_widget_empty);
            // Mutable, so list items can fill in the template
            int templateFlags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            // Uses request code 20000 + widgetId.
            PendingIntent articleTemplate = PendingIntent.getActivity(context, 20000 + widgetId, createLaunchIntent(context, "com.selsadex.flutter_home_widget.action.WIDGET_OPEN_ARTICLE"), templateFlags);
            views.setPendingIntentTemplate(HomeWidgetIds.home_widget_list, articleTemplate);
            appWidgetManager.updateAppWidget(widgetId, views);
            // Asks the list's factory to reload its data even when the adapter intent is
            // unchanged.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, HomeWidgetIds.home_widget_list);
        }

        public final Intent createLaunchIntent(Context context, String action) {
            // Uses the app's own launch intent, or a MAIN/LAUNCHER intent limited to this package
            // when there is none.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Intent intent = launchIntent;
            if (launchIntent == null) {
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(context.getPackageName());
            }

            // The action is overwritten so the app can tell an open-home tap from an open-article
            // tap. setFlags replaces any flags the launch intent carried.
            intent.setAction(action);
            intent.setFlags(getIntentFlags());
            return intent;
        }

        public final int getIntentFlags() {
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance at the top instead of stacking a new one.
            return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        }

        public final int[] getWidgetIds(Context context, AppWidgetManager appWidgetManager) {
            // Returns the ids of every placed instance of this provider; the array may be empty.
            int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, HomeWidgetProvider.class));
            return widgetIds;
        }
    }

}
