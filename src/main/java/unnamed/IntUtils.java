/*
 * Holds a static helper that returns its int argument unchanged.
 */
package unnamed;

public abstract class IntUtils {
    public static int identity(int value) {
        return value;
    }
}
