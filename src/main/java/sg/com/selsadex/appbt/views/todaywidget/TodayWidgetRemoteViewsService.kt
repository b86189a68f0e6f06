/*
 * Binds the widget list to a TodayWidgetRemoteViewsFactory built with the application context.
 */
package sg.com.selsadex.appbt.views.todaywidget

import android.content.Intent
import android.widget.RemoteViewsService

class TodayWidgetRemoteViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return TodayWidgetRemoteViewsFactory(applicationContext, intent)
    }
}
