/*
 * Holds one group of article views for display: a title, feed strings, an optional banner, an
 * ordered list of RealmArticleView items and a few layout flags. It is a plain object rather than
 * a Realm model, and callers fill it through its setters. Equality rests on the title alone, so
 * sets and maps of headers merge entries that share a title.
 */
package com.selsadex.cachingmodule.model;

import com.selsadex.stcoresdk.parsingmodel.Banner;

import java.util.ArrayList;
import java.util.List;

public class RealmArticleHeader {
    private Banner banner;
    /**
     * Title and feed start as empty strings, while moreText and moreFeed start as null until they
     * are set.
     */
    private String mTitle = "", mFeed = "", moreText, moreFeed;
    private List<RealmArticleView> mArticleViewList = new ArrayList<>();
    private boolean mIsCustomizable = false;
    private int order;
    private boolean showFooterLines;

    public RealmArticleHeader() {
    }

    public RealmArticleHeader(String title) {
        mTitle = title;
    }

    /**
     * Two headers are equal when their titles match, and a null title matches only null. Banner,
     * feed, flags and the article list are ignored, so new RealmArticleHeader("News") equals any
     * other header titled "News".
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmArticleHeader)) {
            return false;
        }
        String otherTitle = ((RealmArticleHeader) o).getTitle();
        return mTitle == null ? otherTitle == null : mTitle.equals(otherTitle);
    }

    @Override
    public int hashCode() {
        return mTitle == null ? 0 : mTitle.hashCode();
    }

    public List<RealmArticleView> getArticleViewList() {
        return mArticleViewList;
    }

    public Banner getBanner() {
        return banner;
    }

    public String getFeed() {
        return mFeed;
    }

    public String getMoreFeed() {
        return moreFeed;
    }

    public String getMoreText() {
        return moreText;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isCustomizable() {
        return mIsCustomizable;
    }

    public boolean isShowFooterLines() {
        return showFooterLines;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getArticleViewList.
     */
    public void setArticleViewList(List<RealmArticleView> articleViewList) {
        mArticleViewList = articleViewList;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setCustomizable(boolean isCustomizable) {
        mIsCustomizable = isCustomizable;
    }

    public void setFeed(String feed) {
        mFeed = feed;
    }

    public void setMoreFeed(String moreFeed) {
        this.moreFeed = moreFeed;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShowFooterLines(boolean showFooterLines) {
        this.showFooterLines = showFooterLines;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
