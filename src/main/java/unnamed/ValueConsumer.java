/*
 * Callback that receives one element of type T per call.
 */
package unnamed;

public interface ValueConsumer<T> {
  public void accept(final T element);
}
