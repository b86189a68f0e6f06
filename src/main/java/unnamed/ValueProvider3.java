/*
 * Contract with two accessors, computeValue and getValue, both returning Object.
 */
package unnamed;

public interface ValueProvider3 {
    Object computeValue();

    Object getValue();
}
