/*
 * Routes tagged log messages to a replaceable sink and drops those below a shared numeric level.
 * Each public log call takes LOCK, checks level, then calls sink while still holding the lock, so
 * level and sink changes made under LOCK cannot interleave with a call in progress. The default
 * sink formats the message by appending the throwable's trace, which getStackTrace builds and
 * shortens. That path reenters LOCK, which works because Java monitors are reentrant.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public abstract class LevelLogger {
    /**
     * Threshold: debug needs 0, info at most 1, warn at most 2 and error at most 3, so 4 or more
     * silences everything. At level 2, warn and error pass while info and debug are dropped.
     */
    public static int level = 0;
    /**
     * When false, getStackTrace yields only the throwable's message instead of the full trace.
     */
    public static boolean stackTracesEnabled = true;
    public static final Object LOCK = new Object();
    public static LogSink sink = LogSink.DEFAULT;

    public interface LogSink {
        void debug(String tag, String message, Throwable throwable);

        void error(String tag, String message, Throwable throwable);

        void info(String tag, String message, Throwable throwable);

        void warn(String tag, String message, Throwable throwable);

        LogSink DEFAULT = new LogSink() {
            @Override
            public void debug(String tag, String message, Throwable throwable) {
                Log.d(tag, LevelLogger.formatMessage(message, throwable));
            }

            @Override
            public void error(String tag, String message, Throwable throwable) {
                Log.e(tag, LevelLogger.formatMessage(message, throwable));
            }

            @Override
            public void info(String tag, String message, Throwable throwable) {
                Log.i(tag, LevelLogger.formatMessage(message, throwable));
            }

            @Override
            public void warn(String tag, String message, Throwable throwable) {
                Log.w(tag, LevelLogger.formatMessage(message, throwable));
            }
        };
    }

    /**
     * Leaves the message untouched when there is no trace text, either because the throwable is
     * null or because the result is empty. Otherwise each trace line is indented two spaces.
     * Message fail with trace A, newline, tab, at B becomes fail, newline, two spaces, A, newline,
     * six spaces, at B, newline.
     */
    public static final String formatMessage(String message, Throwable throwable) {
        String stackTrace = getStackTrace(throwable);
        if (!TextUtils.isEmpty(stackTrace)) {
            message = message + "\n  " + stackTrace.replace("\n", "\n  ") + "\n";
        }
        return message;
    }

    public static final void debug(String tag, String message) {
        synchronized (LOCK) {
            if (level == 0) {
                sink.debug(tag, message, null);
            }
        }
    }

    public static final void error(String tag, String message) {
        synchronized (LOCK) {
            if (level <= 3) {
                sink.error(tag, message, null);
            }
        }
    }

    public static final String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        synchronized (LOCK) {
            // Checked before stackTracesEnabled, so a missing-host exception anywhere in the cause
            // chain always collapses to this one short line.
            if (isUnknownHost(throwable)) {
                return "UnknownHostException (no network)";
            }
            if (!stackTracesEnabled) {
                // May return null when the throwable has no message; formatMessage then adds
                // nothing.
                return throwable.getMessage();
            }
            String stackTraceString = Log.getStackTraceString(throwable);
            return stackTraceString.trim().replace("\t", "    ");
        }
    }

    public static final void info(String tag, String message) {
        synchronized (LOCK) {
            if (level <= 1) {
                sink.info(tag, message, null);
            }
        }
    }

    public static final boolean isUnknownHost(Throwable throwable) {
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                return true;
            }
        }
        return false;
    }

    public static final void warn(String tag, String message) {
        synchronized (LOCK) {
            if (level <= 2) {
                sink.warn(tag, message, null);
            }
        }
    }

    public static final void debug(String tag, String message, Throwable throwable) {
        synchronized (LOCK) {
            if (level == 0) {
                sink.debug(tag, message, throwable);
            }
        }
    }

    public static final void error(String tag, String message, Throwable throwable) {
        synchronized (LOCK) {
            if (level <= 3) {
                sink.error(tag, message, throwable);
            }
        }
    }

    public static final void warn(String tag, String message, Throwable throwable) {
        synchronized (LOCK) {
            if (level <= 2) {
                sink.warn(tag, message, throwable);
            }
        }
    }
}
