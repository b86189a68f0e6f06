/*
 * Single-method callback that receives long values one at a time.
 */
package unnamed;

public interface LongCollector {
   void add(long value);
}
