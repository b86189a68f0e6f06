package com.selsadex.flutter.flutter_narada

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

/**
 * Delivers every channel reply on the main thread, running it directly when
 * already there and posting it to the main looper otherwise.
 */
internal class MainThreadResult(private val delegate: MethodChannel.Result) : MethodChannel.Result {
    /**
     * Bound to the main looper, so posted blocks always run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun success(result: Any?) {
        onMain { delegate.success(result) }
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        onMain { delegate.error(errorCode, errorMessage, errorDetails) }
    }

    override fun notImplemented() {
        onMain { delegate.notImplemented() }
    }

    private fun onMain(block: () -> Unit) {
        // Runs immediately when already on main, keeping the reply synchronous. Otherwise it is
        // posted, because channel replies must be sent from the platform thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
