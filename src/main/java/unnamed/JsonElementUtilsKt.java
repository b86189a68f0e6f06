/*
 * Gson helpers that fall back instead of throwing when an element is not the expected kind. The
 * fallback is null, false, an empty iterator, 0, or the JSON text. A null element still throws,
 * because each helper calls a method on it first.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import com.google.gson.JsonElement;

import java.util.Iterator;

public abstract class JsonElementUtilsKt {
    public static final JsonElement getMember(JsonElement element, String name) {
        if (element.isJsonObject()) {
            // Also yields null when the object has no member with that name, as Gson's get does.
            return element.getAsJsonObject().get(name);
        }
        return null;
    }

    public static final String asStringOrJson(JsonElement element) {
        if (element.isJsonPrimitive()) {
            // A primitive yields its raw text, so the JSON string "a" comes back as a without
            // quotes; objects, arrays and JsonNull come back as JSON text.
            return element.getAsJsonPrimitive().getAsString();
        }
        return element.toString();
    }

    public static final Iterator<String> keyIterator(JsonElement element) {
        if (element.isJsonObject()) {
            return element.getAsJsonObject().keySet().iterator();
        }
        return CollectionsKt.<String>emptyList().iterator();
    }

    public static final boolean isStringPrimitive(JsonElement element) {
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
    }

    public static final Iterator<JsonElement> arrayIterator(JsonElement element) {
        if (element.isJsonArray()) {
            return element.getAsJsonArray().iterator();
        }
        return CollectionsKt.<JsonElement>emptyList().iterator();
    }

    public static final int sizeOf(JsonElement element) {
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size();
        }
        if (element.isJsonObject()) {
            return element.getAsJsonObject().size();
        }
        // Primitives and JsonNull both report size 0.
        return 0;
    }
}
