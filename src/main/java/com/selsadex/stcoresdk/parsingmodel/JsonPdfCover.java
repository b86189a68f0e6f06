/*
 * Cover of one e-paper issue: its publish date, id, cover image and rank.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Cover of one e-paper issue.
 */
public class JsonPdfCover implements Serializable {

    /**
     * The publish date is a string, and unlike the other fields it keeps the underscore in its
     * name and getter.
     */
    private String pub_date;

    private String id;
    private String cover;
    /**
     * This is an Integer, null when unset.
     */
    private Integer fileRank;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public Integer getFileRank() {
        return fileRank;
    }

    public String getPub_date() {
        return pub_date;
    }
}
