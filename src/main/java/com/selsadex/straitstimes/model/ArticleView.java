/*
 * Wraps a caching-module Article with the display state of one row in a list: author name and
 * image, a colour code, a header name, an ad unit index, and flags for the default image and for
 * being the last row of its group. hashCode is derived from the wrapped article's document id, so
 * the row's identity in hashed collections follows that id rather than the other display fields.
 */
package com.selsadex.straitstimes.model;

import com.selsadex.cachingmodule.model.Article;

/**
 * description - This model is use for ArticleView with in the View.
 */
public class ArticleView {

    private boolean canShowDefaultImage;
    /**
     * Holds -1 until setAdUnitIndex stores a position.
     */
    private int adUnitIndex = -1;
    private String authorImageUrl;
    private String authorName;
    private boolean isLastArticleInGroup;
    /**
     * Defaults to an empty Article, so equals and hashCode can call getDocumentId when the
     * no-argument constructor is used. The other constructor and setArticle can still store null.
     */
    private Article mArticle = new Article();
    private String mColorCode;
    private String mHeaderName;

    public ArticleView() {
    }

    public ArticleView(Article article) {
        mArticle = article;
    }
    public boolean canShowDefaultImage() {
        return canShowDefaultImage;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-ArticleView argument returns false before any cast is tried.
        if(obj != null){
            if(obj instanceof ArticleView){
                return mArticle.getDocumentId() == ((ArticleView)obj).getArticle().getDocumentId();
            }
        }
        return false;
    }

    /**
     * A null document id hashes to 0, so every view whose article has no id falls into the same
     * bucket.
     */
    @Override
    public int hashCode() {
        return mArticle.getDocumentId() == null ? 0 : mArticle.getDocumentId().hashCode();
    }

    public int getAdUnitIndex() {
        return adUnitIndex;
    }
    public Article getArticle() {
        return mArticle;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getColorCode() {
        return mColorCode;
    }

    /**
     * Use this to store header name to be displayed in list at singular page.
     */
    public String getHeaderName() {
        return mHeaderName;
    }

    public boolean isLastArticleInGroup() {
        return isLastArticleInGroup;
    }

    public void setAdUnitIndex(int position) {
        adUnitIndex = position;
    }

    public void setArticle(Article article) {
        mArticle = article;
    }

    public void setAuthorImageUrl(String authorImageUrl) {
        this.authorImageUrl = authorImageUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCanShowDefaultImage(boolean canShowDefaultImage) {
        this.canShowDefaultImage = canShowDefaultImage;
    }

    public void setColorCode(String colorCode) {
        mColorCode = colorCode;
    }

    /**
     * Use this to store header name to be displayed in list at singular page.
     */
    public void setHeaderName(String headerName) {
        mHeaderName = headerName;
    }

    public void setLastArticleInGroup(boolean isLastArticleInGroup) {
        this.isLastArticleInGroup = isLastArticleInGroup;
    }
}
