// Stand-in for the audience-segmentation SDK's logger (outside code, not served): writes to logcat in
// developer mode only.
package com.welredor.android.logging

import android.util.Log

class Logger {
    @Volatile
    var enabled: Boolean = false

    fun log(message: () -> String) {
        if (enabled) Log.d("Welredor", message())
    }

    fun d(message: () -> String) = log(message)
}
