/*
 * Stores one video item as a Realm object whose ten fields are all strings, read and written
 * through plain accessors. Every field carries @Expose, so a Gson instance built to exclude
 * unexposed fields still serializes and deserializes all of them. The class declares no primary
 * key, so Realm keeps each saved copy as its own row, even when ids repeat.
 */
package com.selsadex.cachingmodule.model;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

/**
 * To save the Video Gallery object in the Realm Database.
 */

public class VideoGallery extends RealmObject {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String caption;
    @Expose
    private String credit;
    @Expose
    private String source;
    @Expose
    private String copyright;
    @Expose
    private String type;
    @Expose
    private String poster;
    @Expose
    private String url;
    @Expose
    private String videoid;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public VideoGallery() {
    }

    public String getCaption() {
        return caption;
    }

    public String getCopyRight() {
        return copyright;
    }

    public String getCredit() {
        return credit;
    }

    public String getId() {
        return id;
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

    public String getVideoId() {
        return videoid;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCopyRight(String copyRight) {
        this.copyright = copyRight;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoid = videoId;
    }

}
