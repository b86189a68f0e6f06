/*
 * Realm model of one e-paper page file, keyed by id. It is tied to its section through parentId
 * and carries a name, title, cover, rank, secure value and date. The accessors only read and write
 * these fields.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One page file of an e-paper section.
 */
public class Pdf extends RealmObject {
    @PrimaryKey
    private String id;
    /**
     * A plain string, not a Realm link, so the parent is found only by matching ids.
     */
    private String parentId;
    private String name;
    private String title;
    private String cover;
    /**
     * A boxed Integer, so it can be null; unboxing a null rank into an int throws
     * NullPointerException.
     */
    private Integer fileRank;
    /**
     * Kept as a String, as it is given.
     */
    private String secure;
    private String date;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getFileRank() {
        return fileRank;
    }

    public void setFileRank(Integer fileRank) {
        this.fileRank = fileRank;
    }

    public String getSecure() {
        return secure;
    }

    public void setSecure(String secure) {
        this.secure = secure;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
