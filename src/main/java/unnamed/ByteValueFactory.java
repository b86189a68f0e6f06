/*
 * Wraps an int's low eight bits as a ByteValue, so 511 becomes byte -1.
 */
package unnamed;

public final class ByteValueFactory {
    public static final ByteValueFactory INSTANCE = new ByteValueFactory();
    public final ValueRegistry registry = ValueRegistry.getInstance();

    public static ByteValue fromInt(int i) {
        return ByteValue.of((byte) (i & 255));
    }
}
