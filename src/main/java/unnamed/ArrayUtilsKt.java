/*
 * Keeps one shared zero-length TypeArgument array and two helpers that return null for any
 * argument; ignoreAndNull just routes through nullOf.
 */
package unnamed;

public abstract class ArrayUtilsKt {
    public static final TypeArgument[] EMPTY_ARRAY = new TypeArgument[0];

    public static final TypeArgument[] emptyArray() {
        return EMPTY_ARRAY;
    }

    public static final TypeDescriptor ignoreAndNull(Object value) {
        nullOf(value);
        return null;
    }

    public static final TypeDescriptor nullOf(Object value) {
        return null;
    }
}
