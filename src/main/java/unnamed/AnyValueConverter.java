/*
 * Turns a list of protobuf KeyValue entries into a KeyValueSet. toAttributes passes each entry to
 * addValue, which tests the value's string, bool, int, double and array fields in that order and
 * puts the first non-null one into a shared builder under a key of the matching type. Arrays go
 * through addArray, which takes the list type from the first element and converts every element
 * with that type's getter.
 */
package unnamed;

import io.opentelemetry.diskbuffering.proto.common.v1.AnyValue;
import io.opentelemetry.diskbuffering.proto.common.v1.ArrayValue;
import io.opentelemetry.diskbuffering.proto.common.v1.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for working with conversions between OpenTelemetry data model classes and their protobuf representation.
 */
public final class AnyValueConverter {
    /**
     * Shared instance for callers of toAttributes, the only instance method; every other member is
     * static.
     */
    public static final AnyValueConverter INSTANCE = new AnyValueConverter();

    public static AnyValueConverter getInstance() {
        return INSTANCE;
    }

    /**
     * The list type comes from element 0, so the array must be non-empty, and every later element
     * is read through the same getter as element 0.
     */
    public static void addArray(AttributesBuilder builder, String key, ArrayValue array) {
        List<AnyValue> values = array.values;
        AnyValue first = values.get(0);
        if (first.string_value != null) {
            builder.put(AttributeKeys.stringArrayKey(key), toStringList(values));
        } else if (first.bool_value != null) {
            builder.put(AttributeKeys.booleanArrayKey(key), toBoolList(values));
        } else if (first.int_value != null) {
            builder.put(AttributeKeys.longArrayKey(key), toLongList(values));
        } else if (first.double_value != null) {
            builder.put(AttributeKeys.doubleArrayKey(key), toDoubleList(values));
        } else {
            // An array whose first element holds none of the four scalar types, such as a nested
            // array, is rejected here.
            Checks.throwUnsupportedValue();
        }
    }

    /**
     * The checks run in a fixed order, so a value with several fields set is stored under the
     * first match; for example, string wins over bool.
     */
    public static void addValue(AttributesBuilder builder, String key, AnyValue anyValue) {
        if (anyValue.string_value != null) {
            builder.put(AttributeKeys.stringKey(key), getStringValue(anyValue));
        } else if (anyValue.bool_value != null) {
            builder.put(AttributeKeys.booleanKey(key), getBoolValue(anyValue));
        } else if (anyValue.int_value != null) {
            builder.put(AttributeKeys.longKey(key), getIntValue(anyValue));
        } else if (anyValue.double_value != null) {
            builder.put(AttributeKeys.doubleKey(key), getDoubleValue(anyValue));
        } else if (anyValue.array_value != null) {
            addArray(builder, key, anyValue.array_value);
        } else {
            // A value with no field set is still recorded, as an empty string, so its key is kept.
            builder.put(AttributeKeys.stringKey(key), "");
        }
    }

    public static List<String> toStringList(List<AnyValue> anyValues) {
        List<String> output = new ArrayList<>(anyValues.size());
        for (AnyValue v : anyValues) {
            output.add(getStringValue(v));
        }
        return output;
    }

    public static List<Boolean> toBoolList(List<AnyValue> anyValues) {
        List<Boolean> output = new ArrayList<>(anyValues.size());
        for (AnyValue v : anyValues) {
            output.add(getBoolValue(v));
        }
        return output;
    }

    public static List<Long> toLongList(List<AnyValue> anyValues) {
        List<Long> output = new ArrayList<>(anyValues.size());
        for (AnyValue v : anyValues) {
            output.add(getIntValue(v));
        }
        return output;
    }

    public static List<Double> toDoubleList(List<AnyValue> anyValues) {
        List<Double> output = new ArrayList<>(anyValues.size());
        for (AnyValue v : anyValues) {
            output.add(getDoubleValue(v));
        }
        return output;
    }

    public static String getStringValue(AnyValue anyValue) {
        return anyValue.string_value;
    }

    public static Boolean getBoolValue(AnyValue anyValue) {
        return anyValue.bool_value;
    }

    public static Long getIntValue(AnyValue anyValue) {
        return anyValue.int_value;
    }

    public static Double getDoubleValue(AnyValue anyValue) {
        return anyValue.double_value;
    }

    /**
     * Entries are added in list order into one builder, so a repeated key is put again after its
     * earlier occurrence.
     */
    public KeyValueSet toAttributes(List<KeyValue> keyValues) {
        AttributesBuilder builder = KeyValueSet.builder();
        for (KeyValue kv : keyValues) {
            addValue(builder, kv.key, kv.value);
        }
        return builder.build();
    }
}
