package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * A video of an article gallery.
 */
public class JsonVideoGallery implements Serializable {

    private String id;
    private String caption;
    private String copyright;
    private String credit;
    private String poster;
    /**
     * This is a plain string, unrelated to the Source object that Hit reads from "_source".
     */
    private String source;
    private String title;
    private String type;
    private String url;
    /**
     * videoid and id are two separate strings, and nothing here ties one to the other.
     */
    private String videoid;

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

    public String getPoster() {
        return poster;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoid() {
        return videoid;
    }
}
