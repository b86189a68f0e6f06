// Stand-in for the recommendations SDK (outside code, not served): a request for the recommendations of one page and widget.
package com.fentario.OBSDK.FetchRecommendations;

public class OBRequest {
    private String url;
    private String widgetId;

    public OBRequest(String url, String widgetId) {
        this.url = url;
        this.widgetId = widgetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }
}
