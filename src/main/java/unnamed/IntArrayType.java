/*
 * A navigation argument type for nullable int arrays. It reads and writes them in a Bundle, parses
 * strings, compares arrays and turns them into strings. Parsing a string gives a one-element
 * array, and when a previous array is supplied the parsed element is appended to it, so repeated
 * parses accumulate values. A null value is written as an explicit null entry rather than being
 * left out.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IntArrayType extends ArgumentType {
    /**
     * An argument type for int[] values.
     */
    public IntArrayType() {
        super(true);
    }

    @Override
    public String getTypeName() {
        return "integer[]";
    }

    @Override
    public int[] get(Bundle bundle, String key) {
        bundle.getClass();
        key.getClass();
        Bundle source = BundleReader.of(bundle);
        // A missing key and a key stored as null both give null, so callers cannot tell the two
        // apart.
        if (BundleReader.contains(source, key) && !BundleReader.isNull(source, key)) {
            return BundleReader.getIntArray(source, key);
        }
        return null;
    }

    @Override
    public Object parseValue(String key, Object previousValue) {
        return parseWithDefault(key, (int[]) previousValue);
    }

    @Override
    public void put(Bundle bundle, String key, Object value) {
        putIntArray(bundle, key, (int[]) value);
    }

    @Override
    public boolean valuesEqual(Object value, Object other) {
        return arraysEqual((int[]) value, (int[]) other);
    }

    @Override
    public List<String> toStringList(Object value) {
        return toStrings((int[]) value);
    }

    public boolean arraysEqual(int[] value, int[] other) {
        // Non-null arrays are boxed so ArrayEquality.contentEquals compares them element by
        // element. Null stays null, so the null cases are left to contentEquals.
        return ArrayEquality.contentEquals(value != null ? IntArrayUtils.toBoxed(value) : null, other != null ? IntArrayUtils.toBoxed(other) : null);
    }

    public List<String> toStrings(int[] value) {
        List<Integer> list;
        if (value != null) {
            if ((list = ArrayUtils4.toList(value)) != null) {
                Iterable collectionSizeOrDefault2 = (Iterable) list;
                // The list is presized from the element count, with 10 as the fallback. For {3, 7}
                // the result is ["3", "7"], while a null array gives an empty list instead of
                // null.
                ArrayList collectionSizeOrDefault = new ArrayList(CollectionUtils.collectionSizeOrDefault((Iterable) collectionSizeOrDefault2, 10));
                Iterator iterator = collectionSizeOrDefault2.iterator();
                while (iterator.hasNext()) {
                    collectionSizeOrDefault.add(String.valueOf(((Number) iterator.next()).intValue()));
                }
                return collectionSizeOrDefault;
            }
        }
        return Collections2.emptyList();
    }


    @Override
    public int[] getDefaultValue(String key) {
        key.getClass();
        // Despite its name, key is the string to parse: "5" gives {5}. Whatever
        // ValueTypes.INT.parse throws on a non-numeric string propagates from here.
        return new int[]{((Number) ValueTypes.INT.parse(key)).intValue()};
    }

    public int[] parseWithDefault(String key, int[] previousValue) {
        key.getClass();
        int[] newValue;
        // For example, previous {1, 2} and key "3" give {1, 2, 3}. With no previous value, or if
        // concat returns null, the result is just {3}.
        if (previousValue != null && (newValue = IntArrayUtils.concat(previousValue, getDefaultValue(key))) != null) {
            return newValue;
        }
        return getDefaultValue(key);
    }

    @Override
    public int[] getEmptyValue() {
        // Returns an empty array, which is distinct from the null that get returns for absent
        // values.
        return new int[0];
    }

    /**
     * Writes a int array value in a [Bundle] value.
     *
     * @param bundle the [Bundle] to be written in
     * @param key the key used in the [Bundle]
     * @param value the [Int] array to be written
     */
    public void putIntArray(Bundle bundle, String key, int[] value) {
        bundle.getClass();
        key.getClass();
        Bundle zip = CharSequenceEncoder.of(bundle);
        // A null value keeps the key present with a null entry, instead of removing the key.
        if (value != null) {
            CharSequenceEncoder.putIntArray(zip, key, value);
        } else {
            CharSequenceEncoder.putNull(zip, key);
        }
    }
}
