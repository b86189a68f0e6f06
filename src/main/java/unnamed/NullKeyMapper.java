/*
 * Shared stateless mapper that returns null for any input.
 */
package unnamed;

public final class NullKeyMapper implements Mapper {
    public static final NullKeyMapper instance = new NullKeyMapper();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
