/*
 * Returns the given int unchanged.
 */
package unnamed;

public abstract class IdentityUtils {
    public static int identity(int ordinal) {
        return ordinal;
    }
}
