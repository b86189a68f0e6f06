/*
 * Represents an arc mode as a plain int, with named constants and static helpers for equality,
 * hashing and text that work directly on that int. The nested Companion only forwards getDefault
 * to the static getter.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ArcMode {
    public static final ArcMode.Companion Companion = new ArcMode.Companion((DefaultConstructorMarker)null);
    public static final int Default = of(0);
    public static final int CounterClockwise = of(4);
    public static final int Clockwise = of(5);

    public static final int getDefault() {
        return Default;
    }

    /**
     * Returns the value unchanged, so Default is 0, CounterClockwise 4 and Clockwise 5. No range
     * check is made, so any int is accepted.
     */
    public static int of(int value) {
        return value;
    }

    public static final boolean equals_impl0(int first, int second) {
        return first == second;
    }

    public static int hashCode_impl(int value) {
        return Integer.hashCode(value);
    }

    /**
     * For example, Clockwise renders as ArcMode(value=5).
     */
    public static String toString_impl(int value) {
        return "ArcMode(value=" + value + ")";
    }

    public static final class Companion {
        public final int getDefault() {
            return ArcMode.getDefault();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
