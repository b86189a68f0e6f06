// Stand-in for a decompiled Kotlin runtime helper (outside code): string concatenation.
package unnamed;

public final class CoreUtils {
    private CoreUtils() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
