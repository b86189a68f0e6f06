/*
 * Declares one callback, dispose, for an object to release what it holds.
 */
package unnamed;

public interface Disposable {
    void dispose();
}
