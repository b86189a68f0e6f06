/*
 * Realm model of one cached article, keyed by documentId. Related objects are reached through a
 * metadata link and lists of authors, tags, photo and video galleries and section links. Dates and
 * the paid, print and bookmark flags are kept as strings, read is a boolean and bookmarkedTime is
 * a Date. cascadeDelete removes the article together with everything it links to. On a managed
 * article Realm routes the accessors to the database, so the setters need a write transaction.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A news article as cached: its text, media, authors, bookmark and read state, and the sections it is listed in.
 */
public class Article extends RealmObject {
    /**
     * Only one stored Article per documentId: saving another with the same id through Realm's
     * update calls replaces the stored one.
     */
    @PrimaryKey
    private String documentId;
    private String headline;
    private String subHeadline;
    private String kicker;
    private String teaser;
    private String content;
    private String contentPreview;
    private String pullQuote;
    private String copyright;
    private String articleURL;
    private String externalUrl;
    private String publication;
    /**
     * These dates are Strings, not Dates, so Realm sorts and compares them as text.
     */
    private String publicationDate;
    private String updateDate;
    private String expiryDate;
    private String displayTime;
    /**
     * A string flag, not a boolean.
     */
    private String paid;
    private String printFlag;
    private String bylineCn;
    private String source;
    /**
     * A new article starts as "0"; this string is the bookmark flag.
     */
    private String bookmarked = "0";
    /**
     * Null until a time is set.
     */
    private java.util.Date bookmarkedTime;
    /**
     * Defaults to false.
     */
    private boolean read;
    /**
     * A single linked object; cascadeDelete deletes it along with the article.
     */
    private ArticleMetadata metaData;
    private String displayType;
    /**
     * These lists may be null on an unmanaged article built by hand, so cascadeDelete checks each
     * one.
     */
    private RealmList<Author> authors;
    private RealmList<Tag> tags;
    private RealmList<PhotoGallery> photoGalleries;
    private RealmList<VideoGallery> videoGalleries;
    /**
     * Section links; each one holds a section id and the article's position there.
     */
    private RealmList<ArticleSectionAssociation> articleSectionAssociation;

    /**
     * Must run inside a write transaction: deletes the article with its section links, metadata,
     * galleries, authors and tags.
     */
    public void cascadeDelete() {
        // Linked objects are deleted first, because once deleteFromRealm has run the article's
        // fields can no longer be read.
        if (articleSectionAssociation != null) {
            // deleteAllFromRealm removes the linked objects from the database, not only from this
            // list.
            articleSectionAssociation.deleteAllFromRealm();
        }
        if (photoGalleries != null) {
            photoGalleries.deleteAllFromRealm();
        }
        if (videoGalleries != null) {
            videoGalleries.deleteAllFromRealm();
        }
        if (authors != null) {
            authors.deleteAllFromRealm();
        }
        if (tags != null) {
            tags.deleteAllFromRealm();
        }
        if (metaData != null) {
            metaData.deleteFromRealm();
        }
        // Last step: the article row itself.
        deleteFromRealm();
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public String getKicker() {
        return kicker;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentPreview() {
        return contentPreview;
    }

    public void setContentPreview(String contentPreview) {
        this.contentPreview = contentPreview;
    }

    public String getPullQuote() {
        return pullQuote;
    }

    public void setPullQuote(String pullQuote) {
        this.pullQuote = pullQuote;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getArticleURL() {
        return articleURL;
    }

    public void setArticleURL(String articleURL) {
        this.articleURL = articleURL;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    public String getBylineCn() {
        return bylineCn;
    }

    public void setBylineCn(String bylineCn) {
        this.bylineCn = bylineCn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns "0" unless something else has been set.
     */
    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public java.util.Date getBookmarkedTime() {
        return bookmarkedTime;
    }

    public void setBookmarkedTime(java.util.Date bookmarkedTime) {
        this.bookmarkedTime = bookmarkedTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public ArticleMetadata getMetaData() {
        return metaData;
    }

    public void setMetaData(ArticleMetadata metaData) {
        this.metaData = metaData;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * On a managed article this is the live Realm list, so changing it needs a write transaction.
     */
    public RealmList<Author> getAuthors() {
        return authors;
    }

    /**
     * On a managed article this replaces the links only; authors that were linked before stay in
     * the database.
     */
    public void setAuthors(RealmList<Author> authors) {
        this.authors = authors;
    }

    public RealmList<Tag> getTags() {
        return tags;
    }

    public void setTags(RealmList<Tag> tags) {
        this.tags = tags;
    }

    public RealmList<PhotoGallery> getPhotoGalleries() {
        return photoGalleries;
    }

    public void setPhotoGalleries(RealmList<PhotoGallery> photoGalleries) {
        this.photoGalleries = photoGalleries;
    }

    public RealmList<VideoGallery> getVideoGalleries() {
        return videoGalleries;
    }

    public void setVideoGalleries(RealmList<VideoGallery> videoGalleries) {
        this.videoGalleries = videoGalleries;
    }

    public RealmList<ArticleSectionAssociation> getArticleSectionAssociation() {
        return articleSectionAssociation;
    }

    /**
     * Replacing the list on a managed article leaves the earlier association rows in the database;
     * cascadeDelete reaches only the rows linked at that time.
     */
    public void setArticleSectionAssociation(RealmList<ArticleSectionAssociation> articleSectionAssociation) {
        this.articleSectionAssociation = articleSectionAssociation;
    }
}
