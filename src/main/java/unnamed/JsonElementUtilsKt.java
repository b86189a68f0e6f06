package unnamed;

import kotlin.collections.CollectionsKt;

import com.google.gson.JsonElement;

import java.util.Iterator;

public abstract class JsonElementUtilsKt {
    /**
     * Returns null both for a non-object and for an absent member.
     */
    public static final JsonElement getMember(JsonElement $this$getMember, String name) {
        if ($this$getMember.isJsonObject()) {
            return $this$getMember.getAsJsonObject().get(name);
        }
        return null;
    }

    /**
     * A primitive gives its plain value, so the JSON string "a" yields a without quotes. Any other
     * element gives its JSON text.
     */
    public static final String asStringOrJson(JsonElement $this$asStringOrJson) {
        if ($this$asStringOrJson.isJsonPrimitive()) {
            return $this$asStringOrJson.getAsJsonPrimitive().getAsString();
        }
        return $this$asStringOrJson.toString();
    }

    /**
     * A non-object gives an empty iterator, never null.
     */
    public static final Iterator<String> keyIterator(JsonElement $this$keyIterator) {
        if ($this$keyIterator.isJsonObject()) {
            return $this$keyIterator.getAsJsonObject().keySet().iterator();
        }
        return CollectionsKt.<String>emptyList().iterator();
    }

    public static final boolean isStringPrimitive(JsonElement $this$isStringPrimitive) {
        return $this$isStringPrimitive.isJsonPrimitive() && $this$isStringPrimitive.getAsJsonPrimitive().isString();
    }

    public static final Iterator<JsonElement> arrayIterator(JsonElement $this$arrayIterator) {
        if ($this$arrayIterator.isJsonArray()) {
            return $this$arrayIterator.getAsJsonArray().iterator();
        }
        return CollectionsKt.<JsonElement>emptyList().iterator();
    }

    /**
     * Primitives and JSON null count as size 0.
     */
    public static final int sizeOf(JsonElement $this$sizeOf) {
        if ($this$sizeOf.isJsonArray()) {
            return $this$sizeOf.getAsJsonArray().size();
        }
        if ($this$sizeOf.isJsonObject()) {
            return $this$sizeOf.getAsJsonObject().size();
        }
        return 0;
    }
}
