/*
 * Keeps at most one process-wide app-state observer. Companion.setupGlobalStateObserver creates
 * the observer on first use, adds it to Notifier and sets the static isRegistered flag.
 * onStateChange checks that flag first, so the flag and the stored observer together decide
 * whether events are acted on. Log messages are built inside lambdas handed to SdkLogger.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.notifier.Notifier;
import com.moengage.core.internal.notifier.appstate.AppStateData;
import com.moengage.core.internal.notifier.appstate.AppStateObserver;

public final class GlobalInstanceHolder implements AppStateObserver {
    /**
     * Shared by every instance and by Companion; writes happen under the Companion lock, while
     * onStateChange and the fast path in setup read it without the lock.
     */
    public static boolean isRegistered;

    /**
     * Holds the single observer added to Notifier; once set it is never cleared, so later setups
     * reuse it.
     */
    private static GlobalInstanceHolder observer;

    public final Context context;
    /**
     * Prefix for every log message this instance builds.
     */
    public final String tag = "PushAmp_7.0.0_GlobalPushAmpStateObserver";

    public static final Companion Companion = new Companion(null);

    public static String getAppBackgroundMessage(GlobalInstanceHolder globalInstanceHolder) {
        return globalInstanceHolder.tag + " onStateChange(): APP_BACKGROUND: ";
    }

    public static String getOnStateChangeMessage(GlobalInstanceHolder globalInstanceHolder, final AppStateData data) {
        return globalInstanceHolder.tag + " onStateChange() : " + data;
    }

    public static String getOnStateChangeErrorMessage(GlobalInstanceHolder globalInstanceHolder) {
        return globalInstanceHolder.tag + " onStateChange() : ";
    }

    public GlobalInstanceHolder(Context context) {
        this.context = context;
    }

    public static final boolean isRegistered() {
        return isRegistered;
    }

    public static final void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    @Override
    public void onStateChange(AppStateData data) {
        if (!isRegistered) {
            return;
        }
        try {
            SdkLogger.LoggerCompanion loggerCompanion = SdkLogger.Companion;
            SdkLogger.LoggerCompanion.logWithDefaults$default(loggerCompanion, 0, null, null, () -> getOnStateChangeMessage(this, data), 7, null);
            // Only APP_BACKGROUND triggers work; every other state is logged and ignored.
            switch (data.getState()) {
                case APP_BACKGROUND:
                    SdkLogger.LoggerCompanion.logWithDefaults$default(loggerCompanion, 0, null, null, () -> getAppBackgroundMessage(this), 7, null);
                    // Uses the context captured when the observer was first created.
                    Utils2.INSTANCE.onAppBackground(this.context);
                    return;
                default:
                    return;
            }
        } catch (Throwable th) {
            // Any Throwable from logging or background handling is caught and logged at error
            // level, so it never propagates back to Notifier.
            SdkLogger.LoggerCompanion loggerCompanion2 = SdkLogger.Companion;
            SdkLogger.LoggerCompanion.logWithDefaults$default(loggerCompanion2, PlatformLogLevel.Companion.getErrorLevel(), th, null, () -> getOnStateChangeErrorMessage(this), 4, null);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static String getRemoveGlobalStateObserverMessage() {
            return "PushAmp_7.0.0_GlobalPushAmpStateObserverCompanion removeGlobalStateObserver(): ";
        }

        public static String getSetupGlobalStateObserverMessage() {
            return "PushAmp_7.0.0_GlobalPushAmpStateObserverCompanion setupGlobalStateObserver(): ";
        }

        public static final String getSetupGlobalCoreEventListenerMessage() {
            return "PushAmp_7.0.0_GlobalPushAmpStateObserverCompanion setupGlobalStateObserver(): setting up global core event listener";
        }

        public final void setupGlobalStateObserver(final Context context) {
            SdkLogger.LoggerCompanion loggerCompanion = SdkLogger.Companion;
            SdkLogger.LoggerCompanion.logWithDefaults$default(loggerCompanion, 0, null, null, () -> getSetupGlobalStateObserverMessage(), 7, null);
            // Fast path without the lock; the check is repeated inside the synchronized block so
            // two concurrent first calls add only one observer.
            if (GlobalInstanceHolder.isRegistered()) {
                return;
            }
            synchronized (this) {
                if (!GlobalInstanceHolder.isRegistered()) {
                    SdkLogger.LoggerCompanion.logWithDefaults$default(loggerCompanion, 0, null, null, () -> getSetupGlobalCoreEventListenerMessage(), 7, null);
                    // After a remove-then-setup cycle the observer already exists, so the context
                    // passed in now is ignored and only the flag is set again.
                    if (observer == null) {
                        GlobalInstanceHolder holder = new GlobalInstanceHolder(context);
                        Notifier.INSTANCE.addAppStateObserver(holder);
                        observer = holder;
                    }
                    GlobalInstanceHolder.setRegistered(true);
                }
            }
        }

        public final void removeGlobalStateObserver() {
            SdkLogger.LoggerCompanion.logWithDefaults$default(SdkLogger.Companion, 0, null, null, () -> getRemoveGlobalStateObserverMessage(), 7, null);
            synchronized (this) {
                // Only the flag is cleared here. The observer stays with Notifier but ignores state
                // changes until the next setupGlobalStateObserver call.
                GlobalInstanceHolder.setRegistered(false);
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
