/*
 * Observer contract for receiving each AppStateData change from the app-state notifiers.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.notifier.BaseObserver

internal interface AppStateObserver : BaseObserver {

    fun onStateChange(data: AppStateData)
}
