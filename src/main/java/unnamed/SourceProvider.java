/*
 * Declares getSource returning a Provider of T, on top of HasSource.
 */
package unnamed;

public interface SourceProvider<T> extends HasSource<T> {

    Provider<T> getSource();
}
