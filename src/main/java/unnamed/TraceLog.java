/*
 * Logging entry points whose bodies do nothing: every call returns at once, and lookupIndex
 * reports -1 for any message.
 */
package unnamed;

public abstract class TraceLog {
    public static void logMessage(String message) {
    }
    public static int lookupIndex(String message) {
        return -1;
    }
    public static void logWithArgs(String tag, Object o1, Object o2) {
    }
    public static void logWithCount(String tag, int value) {
    }

    public static void logWithTwoArgs(String tag, Object o1, Object o2, Object o3) {
    }

    public static void reset() {

    }
}
