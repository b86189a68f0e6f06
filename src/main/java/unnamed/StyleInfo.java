package unnamed;

import org.json.JSONObject;

/** The style attributes, as its cciobjects.json gives them. */
public class StyleInfo {
    public final JSONObject attributes;

    public StyleInfo(JSONObject attributes) {
        this.attributes = attributes;
    }
}
