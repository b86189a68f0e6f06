/*
 * Helpers that always throw IllegalStateException; the four-argument form first appends three
 * values to the message, in order.
 */
package unnamed;

public final class StateErrors {
    /** Always throws with the message as it is. */
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }
}
