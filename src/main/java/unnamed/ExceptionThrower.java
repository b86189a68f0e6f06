/*
 * Builds an IllegalArgumentException message by joining name, maximum and size with no separators,
 * then throws it.
 */
package unnamed;

public final class ExceptionThrower {

    public static void throwInvalidArgument(Object name, Object maximum, int size) {
        throw new IllegalArgumentException((String.valueOf(name) + (String.valueOf(maximum) + size)));
    }
}
