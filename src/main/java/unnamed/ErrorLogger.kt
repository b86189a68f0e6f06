package unnamed

import android.util.Log

/** Logs errors of the Flutter plugin glue under one tag. */
object ErrorLogger {
    fun log(message: String, throwable: Throwable? = null) {
        Log.e("FlutterPlugins", message, throwable)
    }
}
