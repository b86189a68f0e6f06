package com.selsadex.cachingmodule.model;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class PhotoGallery extends RealmObject {
   @Expose
    private String caption;
   @Expose
    private String copyRight;
    @Expose
    private String credit;
    @Expose
    private String id;
    /**
     * large, medium and thumbnail are independent strings, and nothing here ties them to url or
     * fileName.
     */
    @Expose
    private String large;
    @Expose
    private String medium;
    @Expose
    private String thumbnail;
    @Expose
    private String url;
    @Expose
    private String fileName;


    public String getCaption() {
        return caption;
    }
    public String getCopyRight() {
        return copyRight;
    }

    public String getCredit() {
        return credit;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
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

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
