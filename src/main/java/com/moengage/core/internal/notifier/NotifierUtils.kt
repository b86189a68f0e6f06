package com.moengage.core.internal.notifier

import android.app.Activity
import android.content.Intent
import com.moengage.core.internal.collection.Data
import com.moengage.core.internal.collection.buildDataMap

/**
 * Prepares the key/value data for activity state change callbacks.
 */
internal inline fun populateActivityData(activity: Activity, data: Data) {
    // Both intent and its parts may be null. A missing URI or extras leaves the key out instead of
    // storing null.
    activity.intent?.data?.also { data.put("activityIntentUri", it) }
    activity.intent?.extras?.also { data.put("activityIntentExtras", it) }
    // Runtime class name, so a subclass reports its own name.
    data.put("activityName", activity::class.java.name)
    data.put("activityInstance", activity)
}

/**
 * Prepares key value data for new intent callbacks.
 */
internal inline fun populateIntentData(intent: Intent, data: Data) {
    // Same keys as populateActivityData, so observers read intent data the same way for both
    // callbacks.
    intent.data?.also { data.put("activityIntentUri", it) }
    intent.extras?.also { data.put("activityIntentExtras", it) }
}

internal inline fun getActivityStateData(activity: Activity) = buildDataMap { populateActivityData(activity, it) }

/**
 * Prepares data for onNewIntent callbacks.
 */
internal inline fun getOnNewIntentStateData(intent: Intent) = buildDataMap { populateIntentData(intent, it) }
