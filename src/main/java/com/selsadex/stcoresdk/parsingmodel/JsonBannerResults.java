/*
 * Wraps the banner list of the banners feed.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The banners feed.
 */
public class JsonBannerResults implements Serializable {

    /**
     * getBanners returns this list as held, or null if it was never set.
     */
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
