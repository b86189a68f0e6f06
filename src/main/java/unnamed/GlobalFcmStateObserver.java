/*
 * Ties push-token registration to the app moving between foreground and background. The companion
 * attaches one shared observer to Notifier the first time setup runs and afterwards only flips the
 * static isRegistered flag; removal clears the flag but leaves the observer attached.
 * onStateChange ignores events while the flag is false, registers for a token on foreground and
 * cancels pending registration retries on background, both through TokenRegistrationHandler2.
 * Every step logs, and the three instance actions catch Throwable so a failure is logged instead
 * of reaching the caller.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.notifier.Notifier;
import com.moengage.core.internal.notifier.appstate.AppState;
import com.moengage.core.internal.notifier.appstate.AppStateData;
import com.moengage.core.internal.notifier.appstate.AppStateObserver;

import kotlin.NoWhenBranchMatchedException;

public final class GlobalFcmStateObserver implements AppStateObserver {
    public static final Companion Companion = new Companion(null);
    /**
     * Gate checked by onStateChange; setup and removal write it while holding the companion's
     * lock.
     */
    public static boolean isRegistered;
    /**
     * The one observer handed to Notifier; created on first setup and never replaced, so repeated
     * setup and removal cycles never attach a second observer.
     */
    private static GlobalFcmStateObserver observer;
    /**
     * Context captured at construction and used by onStateChange for every foreground
     * registration.
     */
    public final Context context;
    public final String tag = "FCM_9.2.0_GlobalFcmStateObserver";

    public GlobalFcmStateObserver(Context context) {
        context.getClass();
        this.context = context;
    }

    public static String cancelTokenRegistrationTag(GlobalFcmStateObserver observer) {
        return observer.tag + " cancelTokenRegistration() : ";
    }

    public static String registerTokenTag(GlobalFcmStateObserver observer) {
        return observer.tag + " registerForPushToken() : ";
    }

    public static String stateChangeTag(GlobalFcmStateObserver observer) {
        return observer.tag + " onStateChange() : ";
    }

    public static String stateChangeMessage(
            GlobalFcmStateObserver observer, AppStateData data) {
        return observer.tag + " onStateChange() : " + data;
    }

    public static String cancelTokenRegistrationMessage(
            GlobalFcmStateObserver observer) {
        return observer.tag + " cancelTokenRegistration() : ";
    }

    public static String registerForPushTokenMessage(
            GlobalFcmStateObserver observer) {
        return observer.tag + " registerForPushToken() : ";
    }

    public static final boolean isRegisteredState() {
        return isRegistered;
    }

    public static final void setRegisteredState(boolean registered) {
        isRegistered = registered;
    }

    /**
     * Asks TokenRegistrationHandler2 to stop retrying token registration; any Throwable, errors
     * included, is logged at error level and swallowed.
     */
    public final void cancelTokenRegistration2() {
        try {
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion,
                    0,
                    null,
                    null,
                    () -> cancelTokenRegistrationMessage(this),
                    7,
                    null);
            TokenRegistrationHandler2.INSTANCE.cancelTokenRegistrationRetry2();
        } catch (Throwable error) {
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion,
                    PlatformLogLevel.Companion.errorLevel(),
                    error,
                    null,
                    () -> cancelTokenRegistrationTag(this),
                    4,
                    null);
        }
    }

    /**
     * Registers with the context passed in, which onStateChange supplies from the field captured
     * at construction.
     */
    public final void registerForPushToken2(Context context) {
        try {
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion, 0, null, null, () -> registerForPushTokenMessage(this), 7, null);
            TokenRegistrationHandler2.INSTANCE.registerForPush3(context);
        } catch (Throwable error) {
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion,
                    PlatformLogLevel.Companion.errorLevel(),
                    error,
                    null,
                    () -> registerTokenTag(this),
                    4,
                    null);
        }
    }

    @Override
    public void onStateChange(AppStateData data) {
        data.getClass();
        // After removeGlobalStateObserver2 the observer still receives events, so this check is
        // what stops it acting on them.
        if (!isRegistered) {
            return;
        }
        try {
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion,
                    0,
                    null,
                    null,
                    () -> stateChangeMessage(this, data),
                    7,
                    null);
            // Foreground triggers registration and background cancels retries; any other state
            // throws NoWhenBranchMatchedException, which the catch below logs.
            AppState state = data.getState();
            switch (state) {
                case APP_FOREGROUND:
                    registerForPushToken2(this.context);
                    break;
                case APP_BACKGROUND:
                    cancelTokenRegistration2();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable error) {
            // Logging the caught Throwable keeps a failing handler from throwing back into whoever
            // dispatched the event.
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion,
                    PlatformLogLevel.Companion.errorLevel(),
                    error,
                    null,
                    () -> stateChangeTag(this),
                    4,
                    null);
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(a03 marker) {
            this();
        }

        public static String removeObserverLogTag() {
            return "FCM_9.2.0_GlobalFcmStateObserverCompanion removeGlobalStateObserver(): ";
        }

        public static String setupObserverLogTag() {
            return "FCM_9.2.0_GlobalFcmStateObserverCompanion setupGlobalStateObserver(): ";
        }

        public static final String setupObserverMessage() {
            return "FCM_9.2.0_GlobalFcmStateObserverCompanion setupGlobalStateObserver(): setting up global core event listener";
        }

        /**
         * Only clears the flag; the observer stays attached to Notifier and ignores events until
         * setup runs again.
         */
        public final void removeGlobalStateObserver2() {
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion, 0, null, null, Companion::removeObserverLogTag, 7, null);
            synchronized (this) {
                GlobalFcmStateObserver.setRegisteredState(false);
                m8f unit = m8f.a;
            }
        }

        /**
         * Double-checked setup: the unlocked read skips the lock when already registered, and the
         * second check inside the lock stops two concurrent callers from both proceeding.
         */
        public final void setupGlobalStateObserver2(Context context) {
            context.getClass();
            Logger6.LoggerCompanion.logWithDefaults(
                    Logger6.Companion, 0, null, null, Companion::setupObserverLogTag, 7, null);
            if (GlobalFcmStateObserver.isRegisteredState()) {
                return;
            }
            synchronized (this) {
                if (!GlobalFcmStateObserver.isRegisteredState()) {
                    Logger6.LoggerCompanion.logWithDefaults(
                            Logger6.Companion,
                            0,
                            null,
                            null,
                            () -> setupObserverMessage(),
                            7,
                            null);
                    // On a setup after removal the observer already exists, so only the flag is
                    // turned back on and the first context is kept; the new context argument is
                    // not used.
                    if (observer == null) {
                        GlobalFcmStateObserver holder = new GlobalFcmStateObserver(context);
                        Notifier.INSTANCE.addAppStateObserver(holder);
                        observer = holder;
                    }
                    // Set only after the observer is attached, so a true flag means Notifier holds
                    // the observer.
                    GlobalFcmStateObserver.setRegisteredState(true);
                    m8f unit = m8f.a;
                }
            }
        }
    }
}
