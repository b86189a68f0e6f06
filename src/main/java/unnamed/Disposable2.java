/*
 * A single-method contract in which implementers do their cleanup in dispose.
 */
package unnamed;

public interface Disposable2 {
   void dispose();
}
