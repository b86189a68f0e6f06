/*
 * Process-wide singleton that pushes foreground and background events to registered
 * AppStateObservers, separate from the per-instance notifiers. One lock, the observers set, guards
 * both registration and each state change, while the latest states sit in an AppStateCache so
 * observers that register later get them replayed. Callbacks run outside the lock on the calling
 * thread, each wrapped so one failing observer does not stop the rest.
 */
package com.moengage.core.internal.notifier.appstate

import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.collection.emptyDataMap
import unnamed.PlatformLogLevel
import com.moengage.core.internal.logger.SdkLogger

/**
 * In-process notifier to share Application Lifecycle events between threads.
 * This is not a replacement for [AppStateNotifier].
 */
internal object GlobalAppStateNotifier {
    private const val TAG = "Core_GlobalAppStateNotifier"

    private val observers = mutableSetOf<AppStateObserver>()
    private val stateCache: AppStateCache = AppStateCache()

    /**
     * Adds observer on calling thread.
     */
    fun addObserver(observer: AppStateObserver) {
        try {
            val data = synchronized(observers) {
                // add returns false for an observer already registered, so a duplicate
                // registration gets no replay.
                if (observers.add(observer)) {
                    stateCache.getForReplay()
                } else {
                    emptyList()
                }
            }

            // Replay happens after the lock is released, so observer code does not run while other
            // threads wait on it.
            data.forEach { notifyObserverSafely(observer, it) }
        } catch (e: Throwable) {
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "$TAG addObserver() : " }
        }
    }

    fun removeObserver(observer: AppStateObserver) {
        try {
            synchronized(observers) {
                observers.remove(observer)
            }
        } catch (e: Throwable) {
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "$TAG removeObserver() : " }
        }
    }

    fun clearObservers() {
        stateCache.clear()
        synchronized(observers) {
            observers.clear()
        }
    }

    @VisibleForTesting
    fun getObservers(): Set<AppStateObserver> = synchronized(observers) {
        observers.toSet()
    }

    @VisibleForTesting
    fun getStateCache(): List<AppStateData> = stateCache.get()

    fun onAppBackground() {
        SdkLogger.print { "$TAG onAppBackground() : " }
        val data = AppStateData(
            state = AppState.APP_BACKGROUND,
            shouldHandleAsync = true,
            data = emptyDataMap()
        )
        cacheAndNotify(data) {
            stateCache.keepOnly(data)
        }
    }

    fun onAppForeground() {
        SdkLogger.print { "$TAG onAppForeground() : " }
        val data = AppStateData(
            state = AppState.APP_FOREGROUND,
            shouldHandleAsync = true,
            data = emptyDataMap()
        )
        cacheAndNotify(data) {
            stateCache.keepOnly(data)
        }
    }

    fun onModuleSetupCompleted() {
        try {
            SdkLogger.print { "$TAG onModuleSetupCompleted(): " }
            stateCache.stopCaching()
        } catch (e: Throwable) {
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "$TAG onModuleSetupCompleted() : " }
        }
    }

    private fun cacheAndNotify(data: AppStateData, cacheOp: () -> Unit) {
        try {
            // Updating the cache and copying the observers under the same lock as addObserver
            // means a concurrent registration gets the new state either from replay or from this
            // snapshot.
            val observers = synchronized(observers) {
                cacheOp()
                observers.toList()
            }
            // Iterating a copy lets callbacks add or remove observers without altering the list
            // being walked.
            observers.forEach { notifyObserverSafely(it, data) }
        } catch (e: Throwable) {
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "$TAG cacheAndNotify() : " }
        }
    }

    /**
     * Exceptions from one observer are logged and swallowed so delivery to the others continues.
     */
    private fun notifyObserverSafely(observer: AppStateObserver, data: AppStateData) {
        try {
            observer.onStateChange(data)
        } catch (e: Throwable) {
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "$TAG notifyObserverSafely() : " }
        }
    }
}
