/*
 * Boolean navigation argument type that parses only "true" and "false" and moves values in and out
 * of a Bundle through the CharSequenceEncoder and CharSequenceCodec helpers.
 */
package unnamed;

import android.os.Bundle;

public final class BooleanNavType extends NavTypeBase {
    public BooleanNavType() {
        super(false);
    }

    @Override
    public Boolean parseValue(String value) {
        boolean parsedBoolean;

        if (CoreUtils.areEqual(value, "true")) {
            parsedBoolean = true;
        } else {
            if (!CoreUtils.areEqual(value, "false")) {
                // Any other string goes to Require.fail; the null return is reached only if that
                // call comes back normally.
                Require.fail(
                        "A boolean NavType only accepts \"true\" or \"false\" values."
                );
                return null;
            }
            parsedBoolean = false;
        }

        return parsedBoolean;
    }


    @Override
    public String getTypeName() {
        return "boolean";
    }


    public void putBoolean(Bundle bundle, String key, boolean value) {
        CharSequenceEncoder.putBoolean(CharSequenceEncoder.from(bundle), key, value);
    }

    @Override
    public Boolean get(Bundle bundle, String key) {
        Bundle bridge = CharSequenceCodec.from(bundle);
        // A missing key and a stored null both yield null, which keeps them apart from a stored
        // false.
        return CharSequenceCodec.contains(bridge, key)
                && !CharSequenceCodec.isNull(bridge, key)
                ? CharSequenceCodec.getBoolean(bridge, key)
                : null;
    }

    @Override
    public void put(Bundle bundle, String key, Object value) {

            // A non-Boolean value fails the cast and a null one fails unboxing, both with an
            // exception.
            this.putBoolean(bundle, key, (Boolean) value);

    }
}
