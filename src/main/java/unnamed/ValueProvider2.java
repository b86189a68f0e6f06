/*
 * Property reference that also exposes its current value through getValue.
 */
package unnamed;

public interface ValueProvider2 extends PropertyReference {

    Object getValue();
}
