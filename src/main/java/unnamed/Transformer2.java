/*
 * Single-method contract mapping one Transformable to another, usable as a lambda.
 */
package unnamed;

public interface Transformer2 {
    public Transformable transform(Transformable raw);
}
