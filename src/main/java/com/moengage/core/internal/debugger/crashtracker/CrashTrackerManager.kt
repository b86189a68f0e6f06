/*
 * Installs a process-wide default uncaught exception handler at most once, passing the previous
 * default handler to CrashExceptionHandler. A flag guarded by the object's lock records whether
 * installation happened. clearCache only resets that flag, so a later setup would wrap the already
 * installed handler again.
 */
package com.moengage.core.internal.debugger.crashtracker

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import unnamed.PlatformLogLevel
import unnamed.SdkLogger

internal object CrashTrackerManager {

    private const val TAG = "Core_CrashTrackerManager"

    private var isUnCaughtExceptionHandlerRegistered = false

    /**
     * Registers the SDK's uncaught exception handler once.
     */
    @WorkerThread
    internal fun setup(context: Context): Boolean {
        try {
            SdkLogger.print { "$TAG register(): " }
            synchronized(this) {
                // A repeat call returns false without touching the thread handler.
                if (isUnCaughtExceptionHandlerRegistered) return false
                registerUnCaughtExceptionHandler(context)
                // Set only after registration returns, so if it throws the flag stays false and a
                // later call retries.
                isUnCaughtExceptionHandlerRegistered = true
                return true
            }
        } catch (t: Throwable) {
            SdkLogger.print(PlatformLogLevel.ERROR, t) { "$TAG register(): " }
        }
        return false
    }

    private fun registerUnCaughtExceptionHandler(context: Context) {
        SdkLogger.print { "$TAG registerUnCaughtExceptionHandler(): " }
        val originalHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashExceptionHandler(
                context = context,
                originalThreadExceptionHandler = originalHandler
            )
        )
    }

    @JvmSynthetic
    @VisibleForTesting
    internal fun clearCache() {
        isUnCaughtExceptionHandlerRegistered = false
    }
}
