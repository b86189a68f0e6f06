/*
 * A Realm-stored PDF preview, keyed by id, that points to its parent through a plain id string and
 * carries a name, cover, date and rank.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PdfPreview extends RealmObject {
    @PrimaryKey
    private String id;
    private String parentId;
    private String name;
    private String cover;
    private String date;
    /**
     * Stored as a string, unlike PdfCover's Integer, so a text sort places "10" before "9".
     */
    private String fileRank;

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getFileRank() {
        return fileRank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFileRank(String fileRank) {
        this.fileRank = fileRank;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // Prints each field on its own line.
        return "parentId = " + parentId + "\n cover = " + cover + "\n fileRank = " + fileRank + "\n id = " + id + "\n name = " + name + "\n date = " + date;
    }
}
