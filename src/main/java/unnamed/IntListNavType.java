/*
 * Navigation argument type for a list of ints, marked nullable through super(true). Each string
 * value parses to a one-element list, and parseValue appends it to any previous list, so repeated
 * values for one argument build up a list. Lists are stored in a Bundle as an integer array, read
 * back as a List, and serialized to one decimal string per element.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class IntListNavType extends CollectionNavType {
  public IntListNavType() {
    super(true);
  }

  @Override
  public String getTypeName() {
    return "List<Int>";
  }

  public List resolveList(String value, List previousValue) {

    if (previousValue != null) {
      // Example: previous [1, 2] and value "3" give [1, 2, 3].
      List updatedValue = ListUtils.plus(previousValue, this.fromStringValue(value));
      if (updatedValue != null) {
        return updatedValue;
      }
    }
    // With no previous list, or if plus returns null, the result is a single-element list; for
    // example, "7" gives [7].
    return this.fromStringValue(value);
  }

  public void putList(Bundle bundle, String key, List value) {
    // A null list writes nothing, so any existing entry for the key is left as it was.
    if (value != null) {
      CharSequenceEncoder.putIntegerList(CharSequenceEncoder.wrap(bundle), key, ListUtils.toList(value));
    }
  }

  @Override
  public List getValue(Bundle bundle, String key) {
    // These calls throw NullPointerException at once when the bundle or the key is null.
    bundle.getClass();
    key.getClass();
    var bundle2 = CharSequenceCodec.unwrapBundle(bundle);

    // A missing key and a key that holds null both give null.
    if (CharSequenceCodec.containsKey(bundle2, key) && !CharSequenceCodec.isNull(bundle2, key)) {
      var result = CharSequenceCodec.getIntegerArray(bundle2, key);
      return ArrayUtils4.asList(result);
    }

    return null;
  }

  @Override
  public List fromStringValue(String value) {
    value.getClass();
    // Parsing is delegated to the single-int type, so its rules decide which strings are accepted.
    return CollectionSingletons.singletonList(NavTypeBase.INT.fromStringValue(value));
  }

  public List serializeList(List value) {
    if (value != null) {
      Iterable values = value;
      List strings = new ArrayList(CollectionUtils.collectionSizeOrDefault(values, 10));

      Iterator iterator = values.iterator();

      while (iterator.hasNext()) {
        Number element = (Number) iterator.next();
        // Example: [4, -2] becomes ["4", "-2"]; each Number is reduced to its int value first.
        strings.add(String.valueOf(element.intValue()));
      }

      return strings;
    } else {
      // A null list serializes to an empty list, not to null.
      return EmptyLists.emptyList();
    }
  }

  @Override
  public List defaultValue() {
    return EmptyLists.emptyList();
  }

  public boolean listsEqual(List value, List other) {

    // Both lists are copied to arrays, so element order matters in the comparison; a null list
    // stays null rather than becoming empty.
    Integer[] valueArray;
    if (value != null) {
      Integer[] template = new Integer[0];
      valueArray = (Integer[]) ((Collection) value).toArray(template);
    } else {
      valueArray = null;
    }

    Integer[] otherArray;
    if (other != null) {
      Integer[] template = new Integer[0];
      otherArray = (Integer[]) ((Collection) other).toArray(template);
    } else {
      otherArray = null;
    }

    return ArrayEquality.contentEquals(valueArray, otherArray);
  }

  @Override
  public Object parseValue(String value, Object previousValue) {
    return this.resolveList(value, (List) previousValue);
  }

  @Override
  public void putValue(Bundle bundle1, String key, Object value) {
    this.putList(bundle1, key, (List) value);
  }

  @Override
  public boolean valueEquals(Object value, Object other) {

    return this.listsEqual((List) value, (List) other);
  }

  @Override
  public List serializeValue(Object value) {
    return this.serializeList((List) value);
  }
}
