package unnamed;

import org.json.JSONObject;

/** A clickable advert area of a page (its JSON object from cciobjects.json). */
public class ClickableAd {
    public final JSONObject json;

    public ClickableAd(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id", null);
    }
}
