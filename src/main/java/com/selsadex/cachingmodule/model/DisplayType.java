/*
 * A Realm-stored display setting made of a type name, an update timestamp and two hide flags, all
 * held as strings.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;

public class DisplayType extends RealmObject {
    /**
     * The timestamp is kept as text and is not parsed here.
     */
    private String displayUpdatedTimestamp;
    /**
     * The hide flags are strings, not booleans, so callers compare text values.
     */
    private String hideArticleComments;
    private String hideArticleMedia;
    private String type;

    public String getDisplayUpdatedTimestamp() {
        return displayUpdatedTimestamp;
    }

    public String getHideArticleComments() {
        return hideArticleComments;
    }

    public String getHideArticleMedia() {
        return hideArticleMedia;
    }

    public String getType() {
        return type;
    }

    public void setDisplayUpdatedTimestamp(String displayUpdatedTimestamp) {
        this.displayUpdatedTimestamp = displayUpdatedTimestamp;
    }

    public void setHideArticleComments(String hideArticleComments) {
        this.hideArticleComments = hideArticleComments;
    }

    public void setHideArticleMedia(String hideArticleMedia) {
        this.hideArticleMedia = hideArticleMedia;
    }

    public void setType(String type) {
        this.type = type;
    }
}
