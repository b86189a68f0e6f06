/*
 * Shared zero-length Continuation array for reuse wherever an empty array is needed.
 */
package unnamed;

public abstract class ContinuationArrays {
  	public static final Continuation[] EMPTY = new Continuation[0];
}
