/*
 * Maps type names, raw strings and runtime values to NavTypeBase singletons, and writes parsed
 * values into a Bundle. findByKey and typeOf are plain ordered lookups, and parseType infers a
 * type by trial parsing. restoreValue and restoreOrSave parse through the chosen type and store
 * the result under a key.
 */
package unnamed;

import android.os.Bundle;

public abstract class SavedStateTypes {
    /**
     * Compares the name against each of fifteen types in a fixed order and returns the first
     * match; an unmatched name gives null.
     */
    public static final NavTypeBase findByKey(String name) {
        NavTypeBase intType = NavTypeBase.IntType;
        if (StringChecks.areEqual(intType.getName(), name)) {
            return intType;
        }
        NavTypeBase intArrayType = NavTypeBase.IntArrayType;
        if (StringChecks.areEqual(intArrayType.getName(), name)) {
            return intArrayType;
        }
        NavTypeBase intListType = NavTypeBase.IntListType;
        if (StringChecks.areEqual(intListType.getName(), name)) {
            return intListType;
        }
        NavTypeBase longType = NavTypeBase.LongType;
        if (StringChecks.areEqual(longType.getName(), name)) {
            return longType;
        }
        NavTypeBase longArrayType = NavTypeBase.LongArrayType;
        if (StringChecks.areEqual(longArrayType.getName(), name)) {
            return longArrayType;
        }
        NavTypeBase longListType = NavTypeBase.LongListType;
        if (StringChecks.areEqual(longListType.getName(), name)) {
            return longListType;
        }
        NavTypeBase boolType = NavTypeBase.BoolType;
        if (StringChecks.areEqual(boolType.getName(), name)) {
            return boolType;
        }
        NavTypeBase boolArrayType = NavTypeBase.BoolArrayType;
        if (StringChecks.areEqual(boolArrayType.getName(), name)) {
            return boolArrayType;
        }
        NavTypeBase boolListType = NavTypeBase.BoolListType;
        if (StringChecks.areEqual(boolListType.getName(), name)) {
            return boolListType;
        }
        NavTypeBase stringType = NavTypeBase.StringType;
        if (StringChecks.areEqual(stringType.getName(), name)) {
            return stringType;
        }
        NavTypeBase stringArrayType = NavTypeBase.StringArrayType;
        if (StringChecks.areEqual(stringArrayType.getName(), name)) {
            return stringArrayType;
        }
        NavTypeBase stringListType = NavTypeBase.StringListType;
        if (StringChecks.areEqual(stringListType.getName(), name)) {
            return stringListType;
        }
        NavTypeBase floatType = NavTypeBase.FloatType;
        if (StringChecks.areEqual(floatType.getName(), name)) {
            return floatType;
        }
        NavTypeBase floatArrayType = NavTypeBase.FloatArrayType;
        if (StringChecks.areEqual(floatArrayType.getName(), name)) {
            return floatArrayType;
        }
        NavTypeBase floatListType = NavTypeBase.FloatListType;
        if (StringChecks.areEqual(floatListType.getName(), name)) {
            return floatListType;
        }
        return null;
    }

    // Tries int, long, float and boolean in turn; anything else is treated as a string
    public static final NavTypeBase<?> parseType(String value) {
        // Only IllegalArgumentException moves the search to the next type; any other exception
        // from a parser escapes. The first accepting parser wins, so a value the int parser takes
        // is never reported as long or float. One rejected by all four parsers yields StringType,
        // never null.
        try {
            NavTypeBase intType = NavTypeBase.IntType;
            intType.parseValue(value);
            return intType;
        } catch (IllegalArgumentException e) {
            try {
                NavTypeBase longType = NavTypeBase.LongType;
                longType.parseValue(value);
                return longType;
            } catch (IllegalArgumentException e2) {
                try {
                    NavTypeBase floatType = NavTypeBase.FloatType;
                    floatType.parseValue(value);
                    return floatType;
                } catch (IllegalArgumentException e3) {
                    try {
                        NavTypeBase boolType = NavTypeBase.BoolType;
                        boolType.parseValue(value);
                        return boolType;
                    } catch (IllegalArgumentException e4) {
                        return NavTypeBase.StringType;
                    }
                }
            }
        }
    }

    /**
     * Covers int, long, float and boolean, both boxed and as primitive arrays; null and String map
     * to StringType. Anything else returns null, including Double, lists and String arrays, so
     * typeOf never yields the list or string-array types that findByKey knows.
     */
    public static final NavTypeBase<?> typeOf(Object value) {
        if (value instanceof Integer) {
            return NavTypeBase.IntType;
        }
        if (value instanceof int[]) {
            return NavTypeBase.IntArrayType;
        }
        if (value instanceof Long) {
            return NavTypeBase.LongType;
        }
        if (value instanceof long[]) {
            return NavTypeBase.LongArrayType;
        }
        if (value instanceof Float) {
            return NavTypeBase.FloatType;
        }
        if (value instanceof float[]) {
            return NavTypeBase.FloatArrayType;
        }
        if (value instanceof Boolean) {
            return NavTypeBase.BoolType;
        }
        if (value instanceof boolean[]) {
            return NavTypeBase.BoolArrayType;
        }
        // null is classed as a string, so a missing value still maps to a type.
        if ((value instanceof String) || value == null) {
            return NavTypeBase.StringType;
        }
        return null;
    }

    /**
     * Parses first and writes second, so a parse failure leaves the bundle untouched.
     */
    public static final <T> T restoreValue(NavTypeBase<T> navType, Bundle bundle, String key, String value) {
        T parsed = navType.parseValue(value);
        navType.put(bundle, key, parsed);
        return parsed;
    }

    public static final <T> T restoreOrSave(NavTypeBase<T> navType, Bundle bundle, String key, String value, T previous) {
        // The key must already exist in the bundle; otherwise Require.fail runs and null is
        // returned only if it returns.
        if (CharSequenceCodec.contains(CharSequenceCodec.from(bundle), key)) {
            // A null value keeps the previous value and writes nothing. A non-null one is merged
            // with the previous via parseUpdatedValue and stored back under the key.
            if (value != null) {
                T parsed = navType.parseUpdatedValue(value, previous);
                navType.put(bundle, key, parsed);
                return parsed;
            }
            return previous;
        }
        Require.fail("There is no previous value in this savedState.");
        return null;
    }
}
