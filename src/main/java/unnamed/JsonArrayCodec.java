package unnamed;

import org.json.JSONArray;

/**
 * Contract for describing a SerializableEntry as a string and loading state from a JSON array.
 */
public interface JsonArrayCodec {
    public String describe(SerializableEntry r);

    public void loadFromJson(JSONArray jSONArray);
}
