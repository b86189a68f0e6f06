/*
 * A Realm-stored author profile with an id and text fields for name, role, email, location,
 * description, photo and Twitter handle; equality and hashing depend on the id alone.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;

public class Author extends RealmObject {

    private int mAuthorId;
    private String mName;
    private String mDesignation;
    private String mMailId;
    private String mLocation;
    private String mDescription;
    private String mPhotoUrl;
    private String mTwitterHandler;

    public int getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(int authorId) {
        mAuthorId = authorId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public String getTwitterHandler() {
        return mTwitterHandler;
    }

    public void setTwitterHandler(String twitterHandler) {
        mTwitterHandler = twitterHandler;
    }

    /**
     * The email accessors read and write the field mMailId.
     */
    public String getEmail() {
        return mMailId;
    }

    public void setEmail(String email) {
        mMailId = email;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getDesignation() {
        return mDesignation;
    }

    public void setDesignation(String designation) {
        mDesignation = designation;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the ids are compared, so two authors with id 7 but different names are equal.
        return obj instanceof Author && this.mAuthorId == ((Author) obj).getAuthorId();
    }

    @Override
    public int hashCode() {
        // Returns the id, so equal authors always hash alike, as equals requires.
        return getAuthorId();
    }

    @Override
    public String toString() {
        // Lists all eight fields on one line; an unset string field prints as "null".
        return " mAuthorId : " + mAuthorId + " mName : " + mName
                + " mDesignation : " + mDesignation + " mMailId : " + mMailId
                + " mLocation : " + mLocation + " mDescription : " + mDescription
                + " mPhotoUrl : "+ mPhotoUrl + " mTwitterHandler : " + mTwitterHandler;
    }
}
