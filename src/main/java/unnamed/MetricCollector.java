/*
 * Collects duration samples per name into SampleAccumulator objects while enabled. When a sample
 * arrives under "__container", each element of the pending set is passed to
 * SampleListener.onSample. While disabled, recordSample returns before touching any state.
 */
package unnamed;

import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MetricCollector {
  /**
   * Off by default, so nothing is recorded until setEnabled(true) is called.
   */
  public boolean enabled = false;

  public final Set pending = new CompactSet();
  public final Map<String, SampleAccumulator> samples = new HashMap<>();

  /**
   * Sorts pairs by their float second value in descending order, so ("a", 2f) comes before ("b",
   * 1f). Equal values compare as 0.
   */
  public final Comparator<Pair<String, Float>> pairComparator =
      new Comparator<Pair<String, Float>>() {
        public int comparePairs(Pair<String, Float> pair, Pair<String, Float> pair1) {
          float a = pair.second;
          float b = pair1.second;
          if (b > a) {
            return 1;
          } else if (a > b) {
            return -1;
          }
          return 0;
        }

        @Override
        public int compare(Pair<String, Float> pair, Pair<String, Float> pair1) {
          return comparePairs(pair, pair1);
        }
      };

  public void recordSample(String name, float duration) {
    if (!enabled) {
      return;
    }
    SampleAccumulator sample = samples.get(name);
    // The first sample for a name creates and registers its accumulator, and later samples for
    // that name add to it.
    if (sample == null) {
      sample = new SampleAccumulator();
      samples.put(name, sample);
    }
    sample.add(duration);
    // Only a container sample triggers notification, so pending elements are passed on once per
    // container sample, not once per sample.
    if (name.equals("__container")) {
      Iterator iterator = pending.iterator();
      while (iterator.hasNext()) {
        SampleListener.onSample(iterator.next());
      }
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
