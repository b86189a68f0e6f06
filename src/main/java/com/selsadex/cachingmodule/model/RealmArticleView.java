/*
 * Wraps one Article with the details needed to place it in a list: header name, colour, author
 * data, group position flags and several index values. Equality and hashing both read the wrapped
 * article's document id. Two views of the same article therefore count as one in sets and maps,
 * whatever their other fields hold. The wrapped article starts as a new Article and is replaced
 * through the constructor or setArticle.
 */
package com.selsadex.cachingmodule.model;

public class RealmArticleView {

    /**
     * Starts as a new Article rather than null. equals, hashCode and toString all call through it,
     * so passing a null article to the constructor or setArticle makes them throw.
     */
    private Article mArticle = new Article();
    private String mHeaderName, mColorCode, authorName, authorImageUrl, moreText;
    /**
     * Only adUnitIndex starts at -1. articleViewIndex, bannerIndex and boxLayoutType start at 0,
     * like any int field.
     */
    private int articleViewIndex, bannerIndex, boxLayoutType, adUnitIndex = -1;
    private boolean canShowDefaultImage, isFirstArticleInGroup, isLastArticleInGroup;
    private String moreFeed;
    private String displayType;

    public RealmArticleView() {
    }

    public RealmArticleView(Article article) {
        mArticle = article;
    }

    public boolean canShowDefaultImage() {
        return canShowDefaultImage;
    }

    /**
     * Compares the document ids of both wrapped articles with ==. The instanceof test already
     * returns false for null, so the null check never changes the result.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof RealmArticleView && mArticle.getDocumentId() == ((RealmArticleView) o).getArticle().getDocumentId();
    }

    /**
     * Hashes the decimal text of the document id, so views with equal ids always share a hash,
     * which keeps hashCode in line with equals.
     */
    @Override
    public int hashCode() {
        return String.valueOf(mArticle.getDocumentId()).hashCode();
    }

    public int getAdUnitIndex() {
        return adUnitIndex;
    }

    public Article getArticle() {
        return mArticle;
    }

    public int getArticleViewIndex() {
        return articleViewIndex;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getBannerIndex() {
        return bannerIndex;
    }

    public int getBoxLayoutType() {
        return boxLayoutType;
    }

    public String getColorCode() {
        return mColorCode;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getHeaderName() {
        return mHeaderName;
    }

    public String getMoreFeed() {
        return moreFeed;
    }

    public String getMoreText() {
        return moreText;
    }

    public boolean isFirstArticleInGroup() {
        return isFirstArticleInGroup;
    }

    public boolean isLastArticleInGroup() {
        return isLastArticleInGroup;
    }

    public void setAdUnitIndex(int adUnitIndex) {
        this.adUnitIndex = adUnitIndex;
    }

    public void setArticle(Article article) {
        mArticle = article;
    }

    public void setArticleViewIndex(int articleViewIndex) {
        this.articleViewIndex = articleViewIndex;
    }

    public void setAuthorImageUrl(String authorImageUrl) {
        this.authorImageUrl = authorImageUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public void setBoxLayoutType(int boxLayoutType) {
        this.boxLayoutType = boxLayoutType;
    }

    public void setCanShowDefaultImage(boolean canShowDefaultImage) {
        this.canShowDefaultImage = canShowDefaultImage;
    }

    public void setColorCode(String colorCode) {
        mColorCode = colorCode;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setFirstArticleInGroup(boolean firstArticleInGroup) {
        isFirstArticleInGroup = firstArticleInGroup;
    }

    public void setHeaderName(String headerName) {
        mHeaderName = headerName;
    }

    public void setLastArticleInGroup(boolean lastArticleInGroup) {
        isLastArticleInGroup = lastArticleInGroup;
    }

    public void setMoreFeed(String moreFeed) {
        this.moreFeed = moreFeed;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    /**
     * Builds debug text with one labelled line per value. The Author label carries authorImageUrl,
     * not authorName.
     */
    @Override
    public String toString() {
        return "Title=" + mArticle.getHeadline() + "\nHeader=" + mHeaderName + "\nAuthor=" + authorImageUrl + "\nDisplayType=" + displayType + "\nindex=" + articleViewIndex + "\n";
    }
}
