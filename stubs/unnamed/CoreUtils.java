// Stand-in for decompiled Kotlin runtime helpers (outside code): the clock read and string concatenation.
package unnamed;

public final class CoreUtils {
    private CoreUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
