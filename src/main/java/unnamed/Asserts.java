package unnamed;

/** Argument checks of the reader. */
public final class Asserts {
    private Asserts() {
    }

    /** Throws NullPointerException when the value is null, else returns it. */
    public static <T> T assertNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Required value was null");
        }
        return value;
    }
}
