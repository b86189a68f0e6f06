package unnamed;

import java.io.EOFException;

/**
 * Utility class for throwing checked exceptions in a sneaky way without declaring them in the method signature.
 */
public final class SneakyThrow {
    public static void throwEofUnchecked() {
        throw sneakyRethrow(new EOFException());
    }

    /**
     * T is inferred as RuntimeException, so a checked exception passes without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
