/*
 * Cache of app-state entries; keepOnly hands each entry to the inherited storeSingle.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.notifier.StateCache

internal class AppStateCache : StateCache<AppStateData>() {

    fun keepOnly(data: AppStateData) {
        storeSingle(data)
    }
}
