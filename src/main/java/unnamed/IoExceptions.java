/*
 * Builds an IOException whose message is the given text followed by the value. It throws that
 * exception unchecked, so callers need no throws clause.
 */
package unnamed;

import java.io.IOException;

public final class IoExceptions {

    public static void throwNegativeCapacityException(String message, Object value) {
        try {
            throw new IOException(new StringBuilder(message).append(value).toString());
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
