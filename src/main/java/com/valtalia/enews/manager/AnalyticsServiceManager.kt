/*
 * Logs each reader page view and passes its position, page key and orientation to the listeners
 * registered through addListener, in the order added, until removeListener drops them.
 */
package com.valtalia.enews.manager

import com.newrelic.agent.android.instrumentation.LogInstrumentation

/** Collects the reader's page views (position, page key and orientation) for the analytics services. */
object AnalyticsServiceManager {
    fun interface PageViewListener {
        fun onPageView(position: Int, pageKey: String?, portrait: Boolean)
    }

    /**
     * Copy-on-write, so a listener added or removed during trackPageView leaves the running loop
     * on its old snapshot.
     */
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<PageViewListener>()

    fun addListener(listener: PageViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PageViewListener) {
        listeners.remove(listener)
    }

    fun trackPageView(position: Int, pageKey: String?, portrait: Boolean) {
        LogInstrumentation.d("AnalyticsServiceManager", "page view $position $pageKey portrait=$portrait")
        listeners.forEach { it.onPageView(position, pageKey, portrait) }
    }
}
