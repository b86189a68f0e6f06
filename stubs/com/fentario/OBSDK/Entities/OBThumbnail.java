// Stand-in for the recommendations SDK (outside code, not served): image of a recommended item.
package com.fentario.OBSDK.Entities;

public class OBThumbnail {
    private final String url;

    public OBThumbnail(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
