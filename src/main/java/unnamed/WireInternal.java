/*
 * Java-facing static wrappers: each of the six methods hands its arguments straight to one
 * function in the Wire library's internal Kotlin file and returns that result unchanged. hashOf
 * passes its four leading values and the rest array separately.
 */
package unnamed;

import com.squareup.wire.internal.Internal__InternalKt;

import java.util.List;

public abstract class WireInternal {
    public static final int hashOf(Object first, Object second, Object third, Object fourth, Object... rest) {
        return Internal__InternalKt.a(first, second, third, fourth, rest);
    }

    public static final boolean equalsSafe(Object first, Object second) {
        return Internal__InternalKt.b(first, second);
    }

    public static final List withPrefix(String str, List list) {
        return Internal__InternalKt.c(str, list);
    }

    public static final List newList() {
        return Internal__InternalKt.d();
    }

    public static final String sanitizeName(String str) {
        return Internal__InternalKt.e(str);
    }

    public static final String joinList(List list) {
        return Internal__InternalKt.f(list);
    }
}
