/*
 * Keeps one notifier per SDK instance that turns foreground and background callbacks into
 * AppStateData events and hands them to the inherited BaseNotifier flow. The overrides supply the
 * hooks that flow relies on: updateCache records each state in a private AppStateCache,
 * cachedStateForReplay reads it back for replay, stopCaching stops it, and notifyStateChange
 * forwards to the observer's onStateChange. Instances come from the companion, keyed by instance
 * id.
 */
package com.moengage.core.internal.notifier.appstate

import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.collection.emptyDataMap
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseNotifier

internal class AppStateNotifier(
    sdkInstance: SdkInstance
) : BaseNotifier<AppStateData, AppStateObserver>(sdkInstance, "Core_AppStateNotifier") {

    private val appStateCache = AppStateCache()

    override fun cachedStateForReplay(): List<AppStateData> {
        return appStateCache.getForReplay()
    }

    @VisibleForTesting
    fun getStateCache(): List<AppStateData> = appStateCache.get()

    override fun notifyStateChange(observer: AppStateObserver, data: AppStateData) {
        observer.onStateChange(data)
    }

    fun onAppBackground() {
        // Both events are built with async handling and an empty data map; only the state differs.
        val data = AppStateData(
            state = AppState.APP_BACKGROUND,
            shouldHandleAsync = true,
            data = emptyDataMap()
        )
        notifyObservers(data)
    }

    fun onAppForeground() {
        val data = AppStateData(
            state = AppState.APP_FOREGROUND,
            shouldHandleAsync = true,
            data = emptyDataMap()
        )
        notifyObservers(data)
    }

    override fun stopCaching() {
        appStateCache.stopCaching()
    }

    override fun updateCache(data: AppStateData) {
        // Both states go to keepOnly, so the cache is updated the same way whichever state
        // arrives.
        when (data.state) {
            AppState.APP_BACKGROUND,
            AppState.APP_FOREGROUND -> appStateCache.keepOnly(data)
        }
    }

    companion object {
        private val appStateNotifiers = CachedInstanceProvider<AppStateNotifier>()

        internal fun clear() {
            appStateNotifiers.clear()
        }

        internal fun getAppStateNotifier(
            sdkInstance: SdkInstance
        ): AppStateNotifier {
            // The lambda builds a notifier only when no entry exists for this instance id;
            // removeInstance or clear drop entries so a later call builds a fresh one.
            return appStateNotifiers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                AppStateNotifier(sdkInstance)
            }
        }

        internal fun removeInstance(instanceId: String) {
            appStateNotifiers.removeInstance(instanceId)
        }
    }
}
