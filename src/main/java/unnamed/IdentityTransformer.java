/*
 * Transformer that hands its input back unchanged, with one shared INSTANCE provided.
 */
package unnamed;

public final class IdentityTransformer implements Transformer2 {
    public static final IdentityTransformer INSTANCE = new IdentityTransformer();

    @Override
    public Value transform(Value value) {
        return value;
    }
}
