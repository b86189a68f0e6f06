// Stand-in for a decompiled library helper (outside code): a failed argument requirement.
package unnamed;

public final class Require {
    private Require() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
