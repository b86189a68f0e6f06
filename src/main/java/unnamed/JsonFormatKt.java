/*
 * Pretty-prints a JSON object string with four-space indentation, and returns the input unchanged
 * if it does not parse as a JSON object.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonFormatKt {
    public static final String formatJson(String str) {
        try {
            return prettyPrint(new JSONObject(str));
        } catch (JSONException unused) {
            return str;
        }
    }

    public static final String prettyPrint(JSONObject jsonObject) {
        try {
            return JSONObjectInstrumentation.toString(jsonObject, 4);
        } catch (Throwable thrown) {
            // Rendering can throw a checked JSONException; sneakyThrow only casts, so the original
            // exception escapes unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
