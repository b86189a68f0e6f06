/*
 * Wraps one int autofill type as an androidx.compose.ui.autofill.c, with equals, hashCode and
 * toString built only from that int through static helpers that take the raw value.
 */
package unnamed;

public final class AndroidContentDataType implements androidx.compose.ui.autofill.c {
    public final int autofillType;

    public AndroidContentDataType(int autofillType) {
        this.autofillType = autofillType;
    }

    public static final AndroidContentDataType of(int i) {
        return new AndroidContentDataType(i);
    }

    public static int constructor_impl(int i) {
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.autofillType, obj);
    }

    public static boolean equalsImpl(int i, Object obj) {
        // Equal only to another AndroidContentDataType holding the same int. Null or any other
        // type gives false, so a bare Integer 5 is not equal to a wrapper of 5.
        return (obj instanceof AndroidContentDataType) && i == ((AndroidContentDataType) obj).getAutofillType();
    }

    public final int getAutofillType() {
        return this.autofillType;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.autofillType);
    }

    public static int hashCodeImpl(int i) {
        return Integer.hashCode(i);
    }

    @Override
    public String toString() {
        return toStringImpl(this.autofillType);
    }

    public static String toStringImpl(int i) {
        return "AndroidContentDataType(androidAutofillType=" + i + ")";
    }
}
