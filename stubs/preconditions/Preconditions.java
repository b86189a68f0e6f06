// Stand-in for the ad-verification SDK's argument checks (outside code, not served).
package preconditions;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNullOrEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
