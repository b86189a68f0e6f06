package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * A photo of an article gallery.
 */
public class JsonPhotoGallery implements Serializable {

    private String id;
    private String caption;
    private String copyright;
    private String credit;
    private String filename;
    /**
     * These are three size variants of the same photo; nothing here picks one, so the caller
     * chooses which to load.
     */
    private String large;
    private String medium;
    private String thumbnail;
    private String url;

    public String getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getCredit() {
        return credit;
    }

    public String getFilename() {
        return filename;
    }

    public String getLarge() {
        return large;
    }

    public String getMedium() {
        return medium;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
