/*
 * Plain holder for one feed item, filled field by field by the widget's parser. Any field missing
 * from the JSON stays null, and the widget reads only the title and image URL.
 */
package com.selsadex.straitstimes.widget;

public class Twitt {
    private String mId;
    private String mTitle;
    private String mCreatedTime;
    private String mImageUrl;
    private String mArticleUrl;

    public String getArticleUrl() {
        return mArticleUrl;
    }

    public String getCreatedTime() {
        return mCreatedTime;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setArticleUrl(String articleUrl) {
        mArticleUrl = articleUrl;
    }

    public void setCreatedTime(String createdTime) {
        mCreatedTime = createdTime;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Joins all five fields into multi-line text. Null fields appear as the word "null".
     */
    @Override
    public String toString() {
        return "Id : " + mId + "\n mTitle : " + mTitle + "\n mCreatedTime : " + mCreatedTime + "\n mImageUrl : " + mImageUrl + "\n mArticleUrl : " + mArticleUrl;
    }
}
