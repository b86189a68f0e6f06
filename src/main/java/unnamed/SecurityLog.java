/*
 * Sends error, warning and info messages to the instrumentation logger, prefixing every tag with a
 * fixed component label. errorWithThrowable also passes the throwable along.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public abstract class SecurityLog {
    public static String withTag(String tag) {
        // For example, tag Auth becomes "SecurityComp10200300: Auth".
        return "SecurityComp10200300: " + tag;
    }

    public static void debug(String tag, String message) {
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        LogInstrumentation.e(withTag(tag), message, throwable);
    }

    public static void error(String tag, String message) {
        LogInstrumentation.e(withTag(tag), message);
    }

    public static void info(String tag, String message) {
        LogInstrumentation.i(withTag(tag), message);
    }

    public static void warn(String tag, String message) {
        LogInstrumentation.w(withTag(tag), message);
    }
}
