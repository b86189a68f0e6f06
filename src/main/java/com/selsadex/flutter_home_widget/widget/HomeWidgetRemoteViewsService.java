/*
 * Supplies the widget list's item factory, creating a new WidgetListFactory from the application
 * context while ignoring the incoming intent's widget id and URI.
 */
package com.selsadex.flutter_home_widget.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.Objects;

import unnamed.WidgetListFactory;

public final class HomeWidgetRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(Objects.requireNonNull(this.getApplicationContext()));
    }
}
