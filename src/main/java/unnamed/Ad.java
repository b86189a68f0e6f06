package unnamed;

import org.json.JSONObject;

/** An advert of a page; its cut-out is written to cutoutPath. */
public class Ad {
    public final String name;
    public String pdfBackgroundRef;
    public String layoutDesk;
    public int position;
    public String cutoutPath;

    public Ad(JSONObject json) {
        this.name = json.optString("id", "");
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
