/*
 * A Realm-stored record of extra article data, keyed by documentId, holding a custom byline,
 * "more" feed and text values, and a queue group name with an order within it; plain getters and
 * setters give access to each field.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ArticleMetadata extends RealmObject {

    /**
     * Realm keeps this key unique, so a second object with the same documentId cannot be inserted
     * as new and must update the stored one.
     */
    @PrimaryKey
    private String documentId; //Primary Key
    private String customByline;
    private String moreFeed;
    private String moreText;
    private String queueGroupName;
    private int queueOrder;
    /**
     * Kept as an int rather than a boolean, and 0 until it is set.
     */
    private int addToHome;

    public int getAddToHome() {
        return addToHome;
    }

    public String getCustomByline() {
        return customByline;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getMoreFeed() {
        return moreFeed;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getQueueGroupName() {
        return queueGroupName;
    }

    public int getQueueOrder() {
        return queueOrder;
    }

    public void setAddToHome(int addToHome) {
        this.addToHome = addToHome;
    }

    public void setCustomByline(String customByline) {
        this.customByline = customByline;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setMoreFeed(String moreFeed) {
        this.moreFeed = moreFeed;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setQueueGroupName(String queueGroupName) {
        this.queueGroupName = queueGroupName;
    }

    public void setQueueOrder(int queueOrder) {
        this.queueOrder = queueOrder;
    }
}
