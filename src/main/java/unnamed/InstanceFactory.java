/*
 * Declares a single method that produces a new object from one argument object.
 */
package unnamed;

public interface InstanceFactory {
    Object newInstance(Object obj);
}
