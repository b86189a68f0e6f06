/*
 * Helper whose one method always throws a new OutOfMemoryError with no message.
 */
package unnamed;

public final class OutOfMemoryThrower {
    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }
}
