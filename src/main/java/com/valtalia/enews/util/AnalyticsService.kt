package com.valtalia.enews.util

import android.util.Log

/** The reader library's failure log: code, message and cause. */
object AnalyticsService {
    fun f(code: String, message: String, error: Throwable?) {
        Log.e("AnalyticsService", "$code: $message", error)
    }
}
