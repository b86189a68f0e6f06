/*
 * Declares the paired realmGet$/realmSet$ accessors for a cached article; Realm implements them so
 * that a managed object reads and writes the database directly. Scalar properties are mostly
 * Strings, including ones holding dates, flags and scores, so callers parse them themselves.
 * Related records are reached through links: one ArticleMetadata object, plus lists of section
 * associations, authors, tags and photo and video galleries.
 */
package io.realm;

import com.selsadex.cachingmodule.model.ArticleMetadata;
import com.selsadex.cachingmodule.model.ArticleSectionAssociation;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.Tag;
import com.selsadex.cachingmodule.model.VideoGallery;

import java.util.Date;

public interface ArticleRealmProxyInterface {
    /**
     * Returns a to-many link; on a managed object the list is live, so additions and removals are
     * written to the database and need an open write transaction.
     */
    public RealmList<ArticleSectionAssociation> realmGet$articleSectionAssociation();
    public void realmSet$articleSectionAssociation(RealmList<ArticleSectionAssociation> value);
    public String realmGet$articleURL();
    public void realmSet$articleURL(String value);
    public RealmList<Author> realmGet$authors();
    public void realmSet$authors(RealmList<Author> value);
    /**
     * The bookmark flag is kept as a String rather than a boolean, so an absent value can be null
     * and callers must compare text.
     */
    public String realmGet$bookmarked();
    public void realmSet$bookmarked(String value);
    /**
     * The only property typed as Date; every other time-like value here, such as displayTime or
     * publicationDate, is a String.
     */
    public Date realmGet$bookmarkedTime();
    public void realmSet$bookmarkedTime(Date value);
    public String realmGet$bylineCn();
    public void realmSet$bylineCn(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$contentPreview();
    public void realmSet$contentPreview(String value);
    public String realmGet$copyright();
    public void realmSet$copyright(String value);
    public String realmGet$displayTime();
    public void realmSet$displayTime(String value);
    public String realmGet$displayType();
    public void realmSet$displayType(String value);
    public String realmGet$documentId();
    public void realmSet$documentId(String value);
    public String realmGet$expiryDate();
    public void realmSet$expiryDate(String value);
    public String realmGet$externalUrl();
    public void realmSet$externalUrl(String value);
    public String realmGet$headline();
    public void realmSet$headline(String value);
    public String realmGet$index();
    public void realmSet$index(String value);
    /**
     * A primitive boolean can't be null, so an article that was never marked reads as false.
     */
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
    public String realmGet$kicker();
    public void realmSet$kicker(String value);
    /**
     * A to-one link to a single metadata object; null means the article has none.
     */
    public ArticleMetadata realmGet$metaData();
    public void realmSet$metaData(ArticleMetadata value);
    public String realmGet$paid();
    public void realmSet$paid(String value);
    public RealmList<PhotoGallery> realmGet$photoGalleries();
    public void realmSet$photoGalleries(RealmList<PhotoGallery> value);
    public String realmGet$printFlag();
    public void realmSet$printFlag(String value);
    public String realmGet$publication();
    public void realmSet$publication(String value);
    public String realmGet$publicationDate();
    public void realmSet$publicationDate(String value);
    public String realmGet$pullQuote();
    public void realmSet$pullQuote(String value);
    public String realmGet$score();
    public void realmSet$score(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$subHeadline();
    public void realmSet$subHeadline(String value);
    public RealmList<Tag> realmGet$tags();
    public void realmSet$tags(RealmList<Tag> value);
    public String realmGet$teaser();
    public void realmSet$teaser(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$updateDate();
    public void realmSet$updateDate(String value);
    public RealmList<VideoGallery> realmGet$videoGalleries();
    public void realmSet$videoGalleries(RealmList<VideoGallery> value);
}
