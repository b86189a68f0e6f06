package unnamed;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public abstract class SecurityLog {
    public static String withTag(String str) {
        // Every tag gets the same prefix, so all of these messages can be found by one search.
        return "SecurityComp10200300: " + str;
    }

    /**
     * Does nothing, so debug messages are never emitted.
     */
    public static void debug(String str, String str2) {
    }

    public static void errorWithThrowable(String str, String str2, Throwable th) {
        LogInstrumentation.e(withTag(str), str2, th);
    }

    public static void error(String str, String str2) {
        LogInstrumentation.e(withTag(str), str2);
    }

    public static void info(String str, String str2) {
        LogInstrumentation.i(withTag(str), str2);
    }

    public static void warn(String str, String str2) {
        LogInstrumentation.w(withTag(str), str2);
    }
}
