package unnamed;

import org.json.JSONObject;

/** An advert of a page; its cut-out is written to cutoutPath. */
public class Ad {
    public final String name;
    public String pdfBackgroundRef;
    public String layoutDesk;
    public int position;
    public String cutoutPath;
    /** The ad's size on its page (attributes ObjectWidth, ObjectHeight), the area its cut-out keeps. */
    public int cutoutWidth;
    public int cutoutHeight;

    public Ad(JSONObject json) {
        this.name = json.optString("id", "");
        JSONObject attributes = json.optJSONObject("attributes");
        if (attributes != null) {
            this.cutoutWidth = attributes.optInt("ObjectWidth", 0);
            this.cutoutHeight = attributes.optInt("ObjectHeight", 0);
        }
    }

    public String getName() {
        return name;
    }

    public void setPdfBackgroundRef(String pdfBackgroundRef) {
        this.pdfBackgroundRef = pdfBackgroundRef;
    }

    public void setLayoutDesk(String layoutDesk) {
        this.layoutDesk = layoutDesk;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCutoutPath(String cutoutPath) {
        this.cutoutPath = cutoutPath;
    }
}
