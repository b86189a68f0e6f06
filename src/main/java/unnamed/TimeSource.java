/*
 * Supplies a current time reading in nanoseconds through one method.
 */
package unnamed;

public interface TimeSource {
  long nowNanos();
}
