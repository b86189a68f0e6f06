/*
 * hasValue checks computeValue for null. compareValues casts a to Comparable, reporting equality
 * when compareTo gives 0.
 */
package unnamed;

public abstract class ValueComparator {
    public boolean hasValue(ValueProvider3 value) {
        return value.computeValue() != null;
    }

    public boolean compareValues(ValueProvider3 a, ValueProvider3 b) {
        return ((Comparable) a).compareTo(b) == 0;
    }
}
