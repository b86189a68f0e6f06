/*
 * Read-only author record from the feed: numeric id, name, description, designation, location,
 * email, photo url and twitter handle. It exposes only getters over private fields and has no
 * setter or constructor.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * An article author as sent by the feed.
 */
public class JsonAuthor implements Serializable {

    /**
     * This is an int, so an author whose id is never set reads as 0, and getId cannot tell that
     * apart from a real id of 0.
     */
    private int id;
    private String name;
    private String description;
    private String authorDesignation;
    private String location;
    private String authorEmail;
    private String photoUrl;
    private String twitterHandler;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthorDesignation() {
        return authorDesignation;
    }

    public String getLocation() {
        return location;
    }

    public String getAuthorEmail() {
        return authorEmail;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTwitterHandler() {
        return twitterHandler;
    }
}
