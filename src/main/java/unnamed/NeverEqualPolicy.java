/*
 * A mutation policy that reports any two values, even the same object, as not equivalent.
 */
package unnamed;

public final class NeverEqualPolicy implements MutationPolicy {
    public static final NeverEqualPolicy INSTANCE = new NeverEqualPolicy();

    @Override
    public boolean equivalent(Object first, Object second) {
        return false;
    }

    @Override
    public String toString() {
        return "NeverEqualPolicy";
    }
}
