/*
 * Pairs a section header's title with the ArticleView rows listed beneath it, plus a feed string,
 * a sort order, and flags for footer lines and for whether the section is customizable. The
 * strings start as empty strings and the list starts empty. As a result, a new header returns no
 * null from getTitle, getFeed or getArticleViewList until a setter stores null.
 */
package com.selsadex.straitstimes.model;

import java.util.ArrayList;
import java.util.List;

/**
 * description - This model is use for HeaderView with in the particular section/view.
 */
public class ArticleHeader {

    private boolean showFooterLines;
    private String mTitle = "";
    private String mFeed = "";
    private int order;
    /**
     * getArticleViewList returns this same list object, so rows a caller adds through it change
     * the header directly. setArticleViewList swaps in the caller's list reference.
     */
    private List<ArticleView> mArticleViewList = new ArrayList<ArticleView>();
	private boolean mIsCustomizable = false;

    public ArticleHeader() {

    }

    public ArticleHeader(String title) {
        mTitle = title;
    }

    public List<ArticleView> getArticleViewList() {
        return mArticleViewList;
    }

	public String getFeed() {
		return mFeed;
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

	public void setArticleViewList(List<ArticleView> articleViewList) {
		mArticleViewList = articleViewList;
	}

	public void setCustomizable(boolean customizable) {
		mIsCustomizable = customizable;
	}

    public void setFeed(String feed) {
        mFeed = feed;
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
