/*
 * Writes reader screen lifecycle events and failures to the Android log under the tag
 * AnalyticsService, and keeps in startedActivities the class names of screens between
 * onActivityStarted and onActivityStopped.
 */
package com.valtalia.enews.util

import android.app.Activity
import android.content.Intent
import android.util.Log

/** The reader library's failure log: code, message and cause; and the reader screens' lifecycle. */
object AnalyticsService {
    /** The reader screens started and not yet stopped. */
    val startedActivities = LinkedHashSet<String>()

    fun onActivityStarted(activity: Activity) {
        // Entries are keyed by class name, so two started instances of one screen class make a
        // single entry that the first stop removes; the set keeps start order.
        startedActivities.add(activity.javaClass.name)
        Log.d("AnalyticsService", "started ${activity.javaClass.name}")
    }

    fun onActivityStopped(activity: Activity) {
        startedActivities.remove(activity.javaClass.name)
        Log.d("AnalyticsService", "stopped ${activity.javaClass.name}")
    }

    fun onActivityDestroyed(activity: Activity) {
        Log.d("AnalyticsService", "destroyed ${activity.javaClass.name}")
    }

    fun onNewIntent(activity: Activity, intent: Intent) {
        Log.d("AnalyticsService", "new intent for ${activity.javaClass.name}: ${intent.action}")
    }

    /**
     * Both entry points write the same log line.
     */
    fun onActivityNewIntent(activity: Activity, intent: Intent) = onNewIntent(activity, intent)

    fun logError(code: String, message: String, error: Throwable?) {
        Log.e("AnalyticsService", "$code: $message", error)
    }
}
