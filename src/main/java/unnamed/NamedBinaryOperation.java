/*
 * A two-argument operation that also reports a name for itself.
 */
package unnamed;

public interface NamedBinaryOperation {
    Object apply(Object first, Object second);

    String getName();
}
