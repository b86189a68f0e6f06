/*
 * Logging facade whose methods all have empty bodies, so no call logs anything, and
 * setLoggingEnabled changes nothing.
 */
package unnamed;

public abstract class DebugLog {
    public static void logVerbose(String tag, String str) {}

    public static void logInfo(String tag, String str) {}

    public static void logWarning(String tag, String str) {}

    public static void setLoggingEnabled(boolean enabled) {}

    public static void logError(String tag, String str) {}

    public static void logEvent(String tag, String str) {}

    public static void log(Object... parts) {}
}
