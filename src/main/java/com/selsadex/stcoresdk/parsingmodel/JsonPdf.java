/*
 * One e-paper page file as sent by the feed: id, file name, title, cover image, rank and the
 * secure value, each read through a getter.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * One page file of an e-paper section.
 */
public class JsonPdf implements Serializable {

    private String id;
    private String name;
    private String title;
    private String cover;
    /**
     * This is a boxed Integer, so an unset rank stays null, and unboxing getFileRank into an int
     * would throw.
     */
    private Integer fileRank;
    private String secure;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public Integer getFileRank() {
        return fileRank;
    }

    public String getSecure() {
        return secure;
    }
}
