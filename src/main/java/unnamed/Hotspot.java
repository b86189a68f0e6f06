package unnamed;

import org.json.JSONObject;

/** A tappable object of a page (widget, link, gallery) found in cciobjects.json. */
public class Hotspot {
    public final String id;
    public final String title;
    public final String resourcePath;
    public final String options;
    public final PublicationPage page;

    public Hotspot(JSONObject json, PublicationPage page, String options) {
        JSONObject attrs = json.optJSONObject("attributes");
        this.id = json.optString("id", null);
        this.title = attrs == null ? "" : attrs.optString("Title", "");
        this.resourcePath = attrs == null ? null : attrs.optString("ResourcePath", null);
        this.options = options;
        this.page = page;
    }

    public String getId() {
        return id;
    }
}
