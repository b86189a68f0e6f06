/*
 * Always throws IllegalStateException, message concatenating three values, keeping the cause.
 */
package unnamed;

public final class IllegalStateThrower {
    public static void throwIllegalState(Object s1, Object s2, Object s3, Throwable t) {
        throw new IllegalStateException("" + s1 + s2 + s3, t);
    }
}
