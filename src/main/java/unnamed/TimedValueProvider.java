/*
 * Computes a long from frame time, minutes, seconds and a context.
 */
package unnamed;

public interface TimedValueProvider {

  long computeValue(long frameTimeNanos, float minutes, ProviderContext context, int seconds);
}
