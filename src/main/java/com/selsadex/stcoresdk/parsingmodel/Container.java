package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Search result envelope of the article feeds.
 */
public class Container implements Serializable {

    private List<Hit> hits;

    public List<Hit> getHits() {
        return hits;
    }

    public void setHits(List<Hit> hits) {
        this.hits = hits;
    }
}
