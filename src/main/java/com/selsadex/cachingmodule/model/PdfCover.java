/*
 * A Realm-stored PDF cover, keyed by id, with a name, publication date, cover string and a rank
 * that starts at zero.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PdfCover extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String pubDate;
    private String cover;
    /**
     * Boxed Integer, so the rank can also hold null.
     */
    private Integer fileRank;

    /**
     * A new cover starts with rank 0 instead of null.
     */
    public PdfCover() {
        setFileRank(0);
    }

    public String getCover() {
        return cover;
    }

    public Integer getFileRank() {
        return fileRank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileRank(Integer fileRank) {
        this.fileRank = fileRank;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
