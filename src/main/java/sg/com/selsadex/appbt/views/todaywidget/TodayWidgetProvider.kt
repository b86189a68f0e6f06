/*
 * Drives the home-screen widget. onUpdate builds each widget's views: the logo and list rows open
 * MainActivity tagged as coming from the widget, TodayWidgetRemoteViewsService fills the list, and
 * the refresh button broadcasts ACTION_APPWIDGET_UPDATE back to this provider. onReceive answers
 * that broadcast by marking the list data stale for all of this provider's widgets, which makes
 * the factory reload its items.
 */
package sg.com.selsadex.appbt.views.todaywidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

class TodayWidgetProvider : AppWidgetProvider() {

    // The list items fill in the template intent, so it has to stay mutable
    private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, TodayWidgetProvider::class.java)
            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(componentName), R.id.lvContentWidget)
        }
        // Passing every broadcast on keeps the standard update, enable and disable dispatch of
        // AppWidgetProvider.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.layout_today_widget)
            val homeIntent = MainActivity.getIntent(context, from = AnalyticManager.FROM.WIDGET.value)
            // Request code 0 and an equal intent give every widget the same PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes its extras.
            val launchIntent = PendingIntent.getActivity(context, 0, homeIntent, pendingIntentFlags)
            views.setOnClickPendingIntent(R.id.ivLogoWidget, launchIntent)
            // When a row is tapped, that row's fill-in intent is merged into this template.
            views.setPendingIntentTemplate(R.id.lvContentWidget, launchIntent)

            val adapterIntent = Intent(context, TodayWidgetRemoteViewsService::class.java)
            views.setRemoteAdapter(R.id.lvContentWidget, adapterIntent)

            val updateIntent = Intent(context, TodayWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            }

            val updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, pendingIntentFlags)

            // Tapping refresh sends the broadcast that onReceive handles.
            views.setOnClickPendingIntent(R.id.ivRefreshWidget, updatePendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onEnabled(context: Context) = Unit

    override fun onDisabled(context: Context) = Unit
}
