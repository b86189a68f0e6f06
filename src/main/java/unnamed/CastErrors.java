package unnamed;

public final class CastErrors {
    /**
     * Always throws; the message is both arguments joined with no separator.
     */
    public static void throwClassCast(Object first, Object second) {
        throw new ClassCastException("" + first + second);
    }

    /**
     * Always throws; the same message as throwClassCast.
     */
    public static void typeMismatch(Object key, Object message) {
        throwClassCast(key, message);
    }
}
