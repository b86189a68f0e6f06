/*
 * Narrows Callable<Object> so call() throws no checked exception.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ObjectCallable extends Callable<Object> {
  @Override
  Object call();
}
