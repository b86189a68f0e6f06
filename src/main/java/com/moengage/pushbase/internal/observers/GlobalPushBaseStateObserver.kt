/*
 * Keeps one process-wide app-state observer that, while enabled, sets up notification channels
 * through PushHelper each time the app comes to the foreground. setupGlobalStateObserver registers
 * the observer with Notifier and sets the shared isInitialized flag. removeGlobalStateObserver
 * only clears that flag, and onStateChange checks it before doing any work. Both the flag and the
 * observer live in the companion, so every caller in the process shares them.
 */
package com.moengage.pushbase.internal.observers

import android.content.Context
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.pushbase.internal.PushHelper
import unnamed.PlatformLogLevel
import unnamed.SdkLogger

internal class GlobalPushBaseStateObserver internal constructor(
    private val context: Context
) : AppStateObserver {

    private val tag = "PushBase_10.1.0_GlobalPushBaseStateObserver"

    override fun onStateChange(data: AppStateData) {
        if (!isInitialized) return
        try {
            SdkLogger.print { "$tag onStateChange() : $data" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    SdkLogger.print {
                        "$tag onStateChange(): APP_FOREGROUND: "
                    }
                    PushHelper.getInstance().setUpNotificationChannels(context)
                }
                else -> Unit
            }
        } catch (e: Throwable) {
            // Throwable is caught so that a failure during channel setup is logged and never
            // reaches the code that dispatched the state change.
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "$tag onStateChange() : " }
        }
    }

    companion object {
        private const val TAG = "PushBase_10.1.0_GlobalPushBaseStateObserverCompanion"
        private var isInitialized = false
        private var observer: GlobalPushBaseStateObserver? = null

        fun setupGlobalStateObserver(context: Context) {
            SdkLogger.print { "$TAG setupGlobalStateObserver(): " }
            // Fast path taken without the lock; the check is repeated inside synchronized so two
            // threads calling at once cannot both register.
            if (isInitialized) return
            synchronized(this) {
                if (isInitialized) return
                SdkLogger.print { "$TAG setupGlobalStateObserver(): setting up global core event listener" }
                // After remove followed by setup, the existing observer is kept, so Notifier gets
                // no duplicate and the first context passed in stays in use.
                if (observer == null) {
                    observer = GlobalPushBaseStateObserver(context).also { Notifier.addAppStateObserver(observer = it) }
                }
                isInitialized = true
            }
        }

        fun removeGlobalStateObserver() {
            SdkLogger.print { "$TAG removeGlobalStateObserver(): " }
            // Only the flag is reset here. The observer stays with Notifier but ignores state
            // changes until the next setupGlobalStateObserver call.
            synchronized(this) { isInitialized = false }
        }
    }
}
