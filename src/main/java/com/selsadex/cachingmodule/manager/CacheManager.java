/*
 * Keeps an Android app's offline cache of news content in a Realm database: sections, print
 * sections, PDF sections and covers, articles, and the article-to-section links that fix each
 * article's position in a section. Writers either run a synchronous transaction on the caller's
 * thread or an asynchronous one whose success and error callbacks close the outer Realm and then
 * notify an optional IRealmTransactionListener. Articles are always written as fresh unmanaged
 * copies that keep any stored bookmark flag, so refreshing a feed does not lose the user's
 * bookmarks. Most deletions touch only articles whose bookmarked field is "0", and readers hand
 * back detached copies so results stay usable after their Realm is closed.
 */
package com.selsadex.cachingmodule.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.ArticleSectionAssociation;
import com.selsadex.cachingmodule.model.PdfCover;
import com.selsadex.cachingmodule.model.PdfSection;
import com.selsadex.cachingmodule.model.PrintSection;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Single shared entry point for every cache read and write; the instance holds no per-call state,
 * so each method opens and closes its own default Realm or uses the one handed to it.
 */
public class CacheManager {
    private final static String TAG = CacheManager.class.getSimpleName();
    /**
     * Lazily created singleton; set once by getInstance and never cleared.
     */
    private static CacheManager mInstance = null;
    /**
     * Context passed to the first getInstance call that created the instance; contexts passed on
     * later calls are ignored.
     */
    private static Context mContext = null;
    /**
     * Number of leading articles per section, in association order, that housekeeping keeps;
     * articles past this position become deletion candidates.
     */
    private final static int CACHE_ARTICLE_COUNT = 15;
    /**
     * Private so that instances come only from getInstance.
     */
    private CacheManager(Context context) {
        Log.d(TAG, "initialized");
        mContext = context;
    }

    /**
     * Creates the instance on first call and returns the same object afterwards; the
     * check-then-create is not synchronized, so the first call should come from a single thread.
     */
    public static CacheManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CacheManager(context);
        }
        return mInstance;
    }

    /**
     * To insert/update the new sections in to database
     *
     * @param printSections: List of new sections
     */
    public void insertOrUpdatePrintSections(final List<PrintSection> printSections, final IRealmTransactionListener listener) {
        // This outer Realm stays open until one of the callbacks below closes it; the transaction
        // body gets its own background Realm from executeTransactionAsync and must not use this
        // one.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // A null or empty list skips the whole replace, so stored print sections stay
                    // untouched while the success callback still fires.
                    if (printSections != null && printSections.size() > 0) {
                        RealmResults<PrintSection> printSections1 = realm.where(PrintSection.class).findAll();
                        if (printSections1.isLoaded()) {
                            // Deleting before copying makes the stored set exactly the given list,
                            // so sections missing from the new list disappear instead of
                            // lingering.
                            printSections1.deleteAllFromRealm();
                            realm.copyToRealmOrUpdate(printSections);
                        }
                    }
                } catch (Exception e) {
                    // Because every exception is caught here, a failure inside the body does not
                    // reach OnError; the transaction still commits whatever was written before the
                    // throw.
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "** Section Transaction successful **");
                // Closing before notifying the listener means the listener cannot reuse this
                // Realm; it must open its own.
                realm.close();
                if (listener != null)
                    listener.transactionSuccessful();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "** Section Transaction cancelled **");
                realm.close();
                if (listener != null)
                    listener.transactionFailed();
            }
        });
    }

    /**
     * Merges the given sections into the store by primary key without removing stored sections
     * absent from the list; the callbacks run on the calling thread and report to the listener.
     */
    public void insertOrUpdateSections(final List<Section> sections, final IRealmTransactionListener listener) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    if (sections != null && sections.size() > 0) {
                        // copyToRealmOrUpdate overwrites a stored object that has the same primary
                        // key and inserts the rest.
                        realm.copyToRealmOrUpdate(sections);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "** Section Transaction successful **");
                realm.close();
                if (listener != null)
                    listener.transactionSuccessful();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "** Section Transaction cancelled **");
                realm.close();
                if (listener != null)
                    listener.transactionFailed();
            }
        });
    }

    /**
     * Same merge-by-primary-key flow as insertOrUpdateSections, for PDF sections; it logs nothing
     * in its callbacks.
     */
    public void insertOrUpdatePdfSections(final List<PdfSection> pdfSections, final IRealmTransactionListener listener) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    if (pdfSections != null && pdfSections.size() > 0) {
                        realm.copyToRealmOrUpdate(pdfSections);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
                if (listener != null)
                    listener.transactionSuccessful();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
                if (listener != null)
                    listener.transactionFailed();
            }
        });
    }

    /**
     * Replaces all stored PDF covers with the given list
     *
     * @param pdfCoverList: List of PDF covers
     */
    public void insertPdfCovers(final List<PdfCover> pdfCoverList) {
        // Blocks the calling thread; unlike the listener overload it has no empty-list guard, so
        // an empty list leaves the PDF cover table empty.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<PdfCover> pdfCovers = realm.where(PdfCover.class).findAll();
                    if (pdfCovers.isLoaded()) {
                        pdfCovers.deleteAllFromRealm();
                        // insertOrUpdate writes the list without returning managed copies, which
                        // suits a bulk replace whose result is not read back.
                        realm.insertOrUpdate(pdfCoverList);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Asynchronous variant of the cover replace; the listener learns of completion only through
     * the callbacks below.
     */
    public void insertPdfCovers(final List<PdfCover> pdfCoverList, final IRealmTransactionListener listener) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    RealmResults<PdfCover> pdfCovers = realm.where(PdfCover.class).findAll();
                    if (pdfCovers.isLoaded()) {
                        // The delete and the re-insert share one transaction, so readers never see
                        // the table half replaced.
                        pdfCovers.deleteAllFromRealm();
                        realm.copyToRealmOrUpdate(pdfCoverList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
                if (listener != null)
                    listener.transactionSuccessful();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
                if (listener != null)
                    listener.transactionFailed();
            }
        });
    }

    /**
     * Removes every stored PDF cover in one synchronous transaction; an exception cancels the
     * transaction and is only printed.
     */
    public void deleteAllPdfCovers() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<PdfCover> pdfCovers = realm.where(PdfCover.class).findAll();
                    pdfCovers.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Method to get the first print section from database
     *
     * @return: first print section present in database, or null
     */
    public PrintSection getLatestPrintSections() {
        // The query has no sort, so "first" means the first row in the order Realm returns it, not
        // a newest-by-date pick.
        PrintSection printSection = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<PrintSection> printSectionRealmResults = realm.where(PrintSection.class).findAll();
            if (printSectionRealmResults != null && printSectionRealmResults.isLoaded() && !printSectionRealmResults.isEmpty()) {
                // The copy is detached so the caller can still read it after the finally block
                // closes the Realm.
                printSection = realm.copyFromRealm(printSectionRealmResults.get(0)); //get first section which is the one we wanted
            }
        } finally {
            realm.close();
        }
        return printSection;
    }

    /**
     * Method to get all the PDF sections from database according to the date
     *
     * @param date: date
     * @return: List of PDF sections according to date
     */
    public List<PdfSection> getPdfSectionsByDate(String date) {
        // Returns an empty list, never null, when no PDF section has that date.
        List<PdfSection> pdfSectionList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            // An exact string match on the date field, so the caller's date must use the same
            // format as the stored values.
            RealmResults<PdfSection> pdfSections = realm.where(PdfSection.class).equalTo("date", date).findAll();
            if (pdfSections.isLoaded()) {
                // Sorted ascending by sectionOrder, so pages come back in their print order.
                RealmResults<PdfSection> pdfSections1 = pdfSections.sort("sectionOrder");
                List<PdfSection> pSection = realm.copyFromRealm(pdfSections1);
                for (PdfSection pdfSection : pSection) {
                    pdfSectionList.add(pdfSection);
                }
            }
        } finally {
            realm.close();
        }
        return pdfSectionList;
    }

    /**
     * Method to clean all the data from database
     */
    public void cleanUpDB() {
        // Runs synchronously; if any step throws, executeTransaction cancels all of it and the
        // exception is only printed.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Matches only articles whose bookmarked value is exactly "0"; articles marked
                    // "1" or holding any other value survive the cleanup.
                    RealmResults<Article> bookmarkedArticle = realm.where(Article.class).equalTo("bookmarked", "0").findAll();
                    for (Article article : bookmarkedArticle) {
                        article.cascadeDelete();
                    }

                    //Delete PdfSections
                    RealmResults<PdfSection> pdfSectionRealmResults = realm.where(PdfSection.class).findAll();
                    if (pdfSectionRealmResults != null) {
                        pdfSectionRealmResults.deleteAllFromRealm();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes the non-bookmarked articles of all navigation sections except HOME.
     */
    public void clearCache() {
        // One synchronous transaction; the navigation lookup and the deletions all run on the
        // Realm passed to execute.
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only top-level sections without subsections count here, so articles linked
                    // solely to subsections are never collected.
                    List<Section> navigationSections = getNavigationSections(realm);
                    List<Integer> sectionIds = new ArrayList<>();
                    Integer[] sectionIdArray = null;
                    if (navigationSections != null) {
                        for (Section section : navigationSections) {
                            // The title test ignores case, so sections titled "Home" or "home" are
                            // also kept out.
                            if (!section.getTitle().equalsIgnoreCase("HOME")) {
                                sectionIds.add(section.getSectionId());
                            }
                        }
                        if (!sectionIds.isEmpty()) {
                            sectionIdArray = convertIntegers(sectionIds);
                        }
                        if (sectionIdArray != null && sectionIdArray.length > 0) {
                            List<String> articleIds = new ArrayList<>();
                            // Example: with non-HOME section ids {3, 7}, every association whose
                            // sectionId is 3 or 7 is loaded.
                            RealmResults<ArticleSectionAssociation> articles = realm.where(ArticleSectionAssociation.class).in("sectionId", sectionIdArray).findAll();
                            if (articles.isLoaded()) {
                                for (ArticleSectionAssociation articleSectionAssociation : articles) {
                                    // An article linked to both sections appears once in
                                    // articleIds, so each cascadeDelete target is listed once.
                                    if (!articleIds.contains(articleSectionAssociation.getArticleId())) {
                                        articleIds.add(articleSectionAssociation.getArticleId());
                                    }
                                }
                                if (!articleIds.isEmpty()) {
                                    String[] articleArray = articleIds.toArray(new String[articleIds.size()]);
                                    if (articleArray != null && articleArray.length > 0) {
                                        // Bookmarked articles are filtered out here, so they stay
                                        // even though they belong to a cleared section.
                                        RealmResults<Article> articleRealmResults = realm.where(Article.class).equalTo("bookmarked", "0").in("documentId", articleArray).findAll();
                                        if (articleRealmResults.isLoaded()) {
                                            for (Article article : articleRealmResults) {
                                                article.cascadeDelete();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Copies the list into an Integer array in iteration order for Realm's in() queries; an empty
     * list gives a zero-length array.
     */
    Integer[] convertIntegers(List<Integer> integers) {
        Integer[] ret = new Integer[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next();
        }
        return ret;
    }

    /**
     * Writes one article synchronously with insert; if that throws, the transaction is cancelled
     * and the exception is only printed.
     */
    public void insertArticle(final Article article) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(article);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Method to insert new articles and their associations to the database
     *
     * @param articleList: List of new articles
     */
    public void insertArticles(final List<Article> articleList, final int sectionId) {

        // Asynchronous, no listener; the only sign of completion is the log line in the callbacks.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Starts at 1 but is replaced right away by the section's next free position.
                int order = 1;
                try {
                    List<Article> articles = new ArrayList<>();
                    // Example: if the section's highest stored order is 10 and three articles
                    // arrive, they get orders 11, 12 and 13 in list order.
                    order = getMaxOrderBySection(realm, sectionId) + 1;
                    Log.d(TAG, "**** Max order:" + order);
                    for (final Article article : articleList) {
                        Article toUpdateArticle = new Article();
                        // Looked up on the background Realm so the stored bookmark state can be
                        // carried over into the new copy.
                        Article existingArticle = getArticleByArticleId(realm, article.getDocumentId());
                        toUpdateArticle.setPullQuote(article.getPullQuote());
                        toUpdateArticle.setContent(article.getContent());
                        toUpdateArticle.setDocumentId(article.getDocumentId());
                        toUpdateArticle.setArticleURL(article.getArticleURL());
                        toUpdateArticle.setContentPreview(article.getContentPreview());
                        toUpdateArticle.setCopyright(article.getCopyright());
                        toUpdateArticle.setPublicationDate(article.getPublicationDate());
                        // A null kicker is stored as an empty string, so readers of this field
                        // need not handle null.
                        toUpdateArticle.setKicker(article.getKicker() == null ? "" : article.getKicker());
                        toUpdateArticle.setHeadline(article.getHeadline());
                        toUpdateArticle.setSubHeadline(article.getSubHeadline());
                        toUpdateArticle.setPaid(article.getPaid());
                        toUpdateArticle.setExternalUrl(article.getExternalUrl());
                        toUpdateArticle.setDocumentId(article.getDocumentId());
                        toUpdateArticle.setTeaser(article.getTeaser());
                        toUpdateArticle.setPrintFlag(article.getPrintFlag());
                        toUpdateArticle.setUpdateDate(article.getUpdateDate());
                        toUpdateArticle.setPublication(article.getPublication());
                        toUpdateArticle.setExpiryDate(article.getExpiryDate());
                        toUpdateArticle.setDisplayTime(article.getDisplayTime());
                        // Keeps the stored bookmark flag and time whenever the stored flag is
                        // non-empty, so incoming server data cannot clear a bookmark.
                        if (existingArticle != null && !TextUtils.isEmpty(existingArticle.getBookmarked())) {
                            toUpdateArticle.setBookmarked(existingArticle.getBookmarked());
                            toUpdateArticle.setBookmarkedTime(existingArticle.getBookmarkedTime());
                        } else {
                            // New articles, or ones whose stored flag is null or empty, start as
                            // not bookmarked, which makes them visible to the bookmarked == "0"
                            // deletion queries.
                            toUpdateArticle.setBookmarked("0");
                        }
                        // Builds the link that places this article at position order in sectionId.
                        ArticleSectionAssociation articleSectionAssociation = new ArticleSectionAssociation();
                        articleSectionAssociation.setArticleId(article.getDocumentId());
                        articleSectionAssociation.setSectionId(sectionId);
                        articleSectionAssociation.setOrder(order);
                        // The key comes from the same static helper used in the comparison below,
                        // so a new link and a stored link for the same pair produce equal keys.
                        articleSectionAssociation.setCompositeKey(ArticleSectionAssociation.getCompositeKey(articleSectionAssociation));
                        // Reads the article's stored links through a separate default Realm, so
                        // the article keeps its links to other sections when it is rewritten.
                        List<ArticleSectionAssociation> existingAssociations = getArticlesSectionAssociation(article.getDocumentId());
                        if (existingAssociations != null && existingAssociations.size() > 0) {
                            boolean isFound = false;
                            if (existingAssociations != null && existingAssociations.size() > 0) {
                                for (ArticleSectionAssociation existingAssociation : existingAssociations) {
                                    // A stored link with the same composite key only gets the new
                                    // order, so re-adding an article moves it instead of linking
                                    // it twice.
                                    if (ArticleSectionAssociation.getCompositeKey(existingAssociation).equals(ArticleSectionAssociation.getCompositeKey(articleSectionAssociation))) {
                                        existingAssociation.setOrder(order);
                                        existingAssociations.set(existingAssociations.indexOf(existingAssociation), existingAssociation);
                                        isFound = true;
                                    }
                                }
                                // No stored link for this section, so the new one is appended next
                                // to the links for other sections.
                                if (!isFound) {
                                    existingAssociations.add(articleSectionAssociation);
                                }
                            }
                        } else {
                            // Article has no stored links yet; its only link is the new one.
                            existingAssociations = new ArrayList<>();
                            existingAssociations.add(articleSectionAssociation);
                        }
                        // The whole combined list goes onto the article, because insertOrUpdate
                        // replaces the stored article's association list with this one.
                        RealmList<ArticleSectionAssociation> articleSectionAssociationRealmList = new RealmList<ArticleSectionAssociation>(existingAssociations.toArray(new ArticleSectionAssociation[existingAssociations.size()]));
                        toUpdateArticle.setArticleSectionAssociation(articleSectionAssociationRealmList);
                        toUpdateArticle.setMetaData(article.getMetaData());
                        toUpdateArticle.setVideoGalleries(article.getVideoGalleries());
                        toUpdateArticle.setPhotoGalleries(article.getPhotoGalleries());
                        toUpdateArticle.setDisplayType(article.getDisplayType());
                        toUpdateArticle.setAuthors(article.getAuthors());
                        articles.add(toUpdateArticle);
                        order++;
                    }
                    // All articles in the batch are written in one call, so the batch commits
                    // together unless an earlier exception skipped it.
                    realm.insertOrUpdate(articles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "** Article Transaction successful **");
                // Closes the outer Realm; no listener exists in this overload to notify.
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "** Article Transaction cancelled **");
                realm.close();
            }
        });
    }

    /**
     * Like the two-argument overload but reports to a listener and, when refreshing, numbers the
     * batch from 1 instead of after the stored maximum.
     */
    public void insertArticles(final List<Article> articleList, final int sectionId, final boolean isRefreshing, final IRealmTransactionListener listener) {

        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                int order = 1;
                try {
                    // Refreshing restarts the section's ordering at 1, matching callers that first
                    // delete the section's old unbookmarked articles; otherwise new articles go
                    // after the existing ones.
                    if (!isRefreshing) {
                        order = getMaxOrderBySection(realm, sectionId) + 1;
                    }
                    Log.d(TAG, "**** Max order:" + order);
                    List<Article> articles = new ArrayList<>();
                    for (final Article article : articleList) {
                        Article toUpdateArticle = new Article();
                        Article existingArticle = getArticleByArticleId(realm, article.getDocumentId());
                        toUpdateArticle.setPullQuote(article.getPullQuote());
                        toUpdateArticle.setContent(article.getContent());
                        toUpdateArticle.setDocumentId(article.getDocumentId());
                        toUpdateArticle.setArticleURL(article.getArticleURL());
                        toUpdateArticle.setContentPreview(article.getContentPreview());
                        toUpdateArticle.setCopyright(article.getCopyright());
                        toUpdateArticle.setPublicationDate(article.getPublicationDate());
                        toUpdateArticle.setKicker(article.getKicker() == null ? "" : article.getKicker());
                        toUpdateArticle.setHeadline(article.getHeadline());
                        toUpdateArticle.setSubHeadline(article.getSubHeadline());
                        toUpdateArticle.setPaid(article.getPaid());
                        toUpdateArticle.setExternalUrl(article.getExternalUrl());
                        toUpdateArticle.setDocumentId(article.getDocumentId());
                        toUpdateArticle.setTeaser(article.getTeaser());
                        toUpdateArticle.setPrintFlag(article.getPrintFlag());
                        toUpdateArticle.setUpdateDate(article.getUpdateDate());
                        toUpdateArticle.setPublication(article.getPublication());
                        toUpdateArticle.setExpiryDate(article.getExpiryDate());
                        toUpdateArticle.setDisplayTime(article.getDisplayTime());
                        if (existingArticle != null && !TextUtils.isEmpty(existingArticle.getBookmarked())) {
                            toUpdateArticle.setBookmarked(existingArticle.getBookmarked());
                            toUpdateArticle.setBookmarkedTime(existingArticle.getBookmarkedTime());
                        } else {
                            toUpdateArticle.setBookmarked("0");
                        }
                        ArticleSectionAssociation articleSectionAssociation = new ArticleSectionAssociation();
                        articleSectionAssociation.setArticleId(article.getDocumentId());
                        articleSectionAssociation.setSectionId(sectionId);
                        articleSectionAssociation.setOrder(order);
                        articleSectionAssociation.setCompositeKey(ArticleSectionAssociation.getCompositeKey(articleSectionAssociation));
                        List<ArticleSectionAssociation> existingAssociations = getArticlesSectionAssociation(article.getDocumentId());
                        if (existingAssociations != null && existingAssociations.size() > 0) {
                            boolean isFound = false;
                            if (existingAssociations != null && existingAssociations.size() > 0) {
                                for (ArticleSectionAssociation existingAssociation : existingAssociations) {
                                    if (ArticleSectionAssociation.getCompositeKey(existingAssociation).equals(ArticleSectionAssociation.getCompositeKey(articleSectionAssociation))) {
                                        existingAssociation.setOrder(order);
                                        existingAssociations.set(existingAssociations.indexOf(existingAssociation), existingAssociation);
                                        isFound = true;
                                    }
                                }
                                if (!isFound) {
                                    existingAssociations.add(articleSectionAssociation);
                                }
                            }
                        } else {
                            existingAssociations = new ArrayList<>();
                            existingAssociations.add(articleSectionAssociation);
                        }
                        RealmList<ArticleSectionAssociation> articleSectionAssociationRealmList = new RealmList<ArticleSectionAssociation>(existingAssociations.toArray(new ArticleSectionAssociation[existingAssociations.size()]));
                        toUpdateArticle.setArticleSectionAssociation(articleSectionAssociationRealmList);
                        toUpdateArticle.setMetaData(article.getMetaData());
                        toUpdateArticle.setVideoGalleries(article.getVideoGalleries());
                        toUpdateArticle.setPhotoGalleries(article.getPhotoGalleries());
                        toUpdateArticle.setDisplayType(article.getDisplayType());
                        toUpdateArticle.setAuthors(article.getAuthors());
                        articles.add(toUpdateArticle);
                        order++;
                    }
                    realm.insertOrUpdate(articles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "** Article Transaction successful **");
                realm.close();
                if (listener != null) {
                    listener.transactionSuccessful();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "** Article Transaction cancelled **");
                realm.close();
                if (listener != null)
                    listener.transactionFailed();
            }
        });
    }

    /**
     * Same write path as the four-argument overload; isHomeSection does not affect what is written
     * here.
     */
    public void insertArticles(final List<Article> articleList, final int sectionId, final boolean isHomeSection, final boolean isRefreshing, final IRealmTransactionListener listener) {

        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                int order = 1;
                try {
                    // Example: refreshing with two articles gives them orders 1 and 2; appending
                    // to a section whose highest order is 5 gives 6 and 7.
                    if (!isRefreshing) {
                        order = getMaxOrderBySection(realm, sectionId) + 1;
                    }
                    List<Article> articles = new ArrayList<>();
                    for (final Article article : articleList) {
                        Article toUpdateArticle = new Article();
                        Article existingArticle = getArticleByArticleId(realm, article.getDocumentId());
                        toUpdateArticle.setPullQuote(article.getPullQuote());
                        toUpdateArticle.setContent(article.getContent());
                        toUpdateArticle.setDocumentId(article.getDocumentId());
                        toUpdateArticle.setArticleURL(article.getArticleURL());
                        toUpdateArticle.setContentPreview(article.getContentPreview());
                        toUpdateArticle.setCopyright(article.getCopyright());
                        toUpdateArticle.setPublicationDate(article.getPublicationDate());
                        toUpdateArticle.setKicker(article.getKicker() == null ? "" : article.getKicker());
                        toUpdateArticle.setHeadline(article.getHeadline());
                        toUpdateArticle.setSubHeadline(article.getSubHeadline());
                        toUpdateArticle.setPaid(article.getPaid());
                        toUpdateArticle.setExternalUrl(article.getExternalUrl());
                        toUpdateArticle.setDocumentId(article.getDocumentId());
                        toUpdateArticle.setTeaser(article.getTeaser());
                        toUpdateArticle.setPrintFlag(article.getPrintFlag());
                        toUpdateArticle.setUpdateDate(article.getUpdateDate());
                        toUpdateArticle.setPublication(article.getPublication());
                        toUpdateArticle.setExpiryDate(article.getExpiryDate());
                        toUpdateArticle.setDisplayTime(article.getDisplayTime());

                        if (existingArticle != null && !TextUtils.isEmpty(existingArticle.getBookmarked())) {
                            toUpdateArticle.setBookmarked(existingArticle.getBookmarked());
                            toUpdateArticle.setBookmarkedTime(existingArticle.getBookmarkedTime());
                        } else {
                            toUpdateArticle.setBookmarked("0");
                        }
                        ArticleSectionAssociation articleSectionAssociation = new ArticleSectionAssociation();
                        articleSectionAssociation.setArticleId(article.getDocumentId());
                        articleSectionAssociation.setSectionId(sectionId);
                        articleSectionAssociation.setOrder(order);
                        articleSectionAssociation.setCompositeKey(ArticleSectionAssociation.getCompositeKey(articleSectionAssociation));
                        List<ArticleSectionAssociation> existingAssociations = getArticlesSectionAssociation(article.getDocumentId());
                        if (existingAssociations != null && existingAssociations.size() > 0) {
                            boolean isFound = false;
                            if (existingAssociations != null && existingAssociations.size() > 0) {
                                for (ArticleSectionAssociation existingAssociation : existingAssociations) {
                                    if (ArticleSectionAssociation.getCompositeKey(existingAssociation).equals(ArticleSectionAssociation.getCompositeKey(articleSectionAssociation))) {
                                        existingAssociation.setOrder(order);
                                        existingAssociations.set(existingAssociations.indexOf(existingAssociation), existingAssociation);
                                        isFound = true;
                                    }
                                }
                                if (!isFound) {
                                    existingAssociations.add(articleSectionAssociation);
                                }
                            }
                        } else {
                            existingAssociations = new ArrayList<>();
                            existingAssociations.add(articleSectionAssociation);
                        }
                        RealmList<ArticleSectionAssociation> articleSectionAssociationRealmList = new RealmList<ArticleSectionAssociation>(existingAssociations.toArray(new ArticleSectionAssociation[existingAssociations.size()]));
                        toUpdateArticle.setArticleSectionAssociation(articleSectionAssociationRealmList);
                        toUpdateArticle.setMetaData(article.getMetaData());
                        toUpdateArticle.setVideoGalleries(article.getVideoGalleries());
                        toUpdateArticle.setPhotoGalleries(article.getPhotoGalleries());
                        toUpdateArticle.setDisplayType(article.getDisplayType());
                        toUpdateArticle.setAuthors(article.getAuthors());
                        articles.add(toUpdateArticle);
                        order++;
                    }
                    realm.insertOrUpdate(articles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "** Article Transaction successful **");
                realm.close();
                if (listener != null) {
                    listener.transactionSuccessful();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "** Article Transaction cancelled **");
                realm.close();
                if (listener != null)
                    listener.transactionFailed();
            }
        });
    }

    /**
     * Method to first delete the old articles and then insert/update the new
     * Article
     *
     * @param articleList: List of new articles
     */
    public void insertOrUpdateArticles(final List<Article> articleList, final int sectionId, final boolean isRefreshing) {
        // Two chained asynchronous steps: delete the section's old unbookmarked articles, then, in
        // the success callback, insert the new list.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    List<Article> articles = new ArrayList<>();
                    // The delete runs only for a refresh with a non-null list; otherwise the body
                    // writes nothing and the insert still follows on success.
                    if (isRefreshing && articleList != null) {
                        //Delete Old Articles
                        RealmResults<Article> articleRealmResults = getArticlesForDeletion(sectionId);
                        if (articleRealmResults != null) {
                            for (Article article : articleRealmResults) {
                                article.cascadeDelete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "** Article Transaction successful **");
                realm.close();
                // The insert is started only after the delete transaction has committed, so both
                // steps never write at the same time; it appends after the section's highest
                // remaining order.
                insertArticles(articleList, sectionId);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // On error nothing is inserted and no one is told, since this overload has no
                // listener.
                Log.d(TAG, "** Article Transaction cancelled **");
                realm.close();
            }
        });
    }

    /**
     * When refreshing, deletes the section's old unbookmarked articles first and then inserts;
     * otherwise inserts at once.
     */
    public void insertOrUpdateArticles(final List<Article> articleList, final int sectionId, final boolean isHomeSection, final boolean isRefreshing, final IRealmTransactionListener listener) {
        final Realm realm = Realm.getDefaultInstance();
        // The insert path is chosen here on the calling thread; only the refresh path needs the
        // extra delete transaction.
        if (isRefreshing) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        // Link query: matches an article when any entry of its
                        // articleSectionAssociation list has this sectionId, and only when
                        // bookmarked is exactly "0".
                        RealmResults<Article> articleRealmResults = realm.where(Article.class)
                                .equalTo("bookmarked", "0")
                                .equalTo("articleSectionAssociation.sectionId", sectionId)
                                .findAll();
                        if (articleRealmResults != null) {
                            for (Article article : articleRealmResults) {
                                article.cascadeDelete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "** Article Deletion Transaction successful **");
                    realm.close();
                    // Starting the insert from the callback keeps it behind the delete;
                    // isRefreshing is still true, so the new batch is numbered from 1.
                    insertArticles(articleList, sectionId, isHomeSection, isRefreshing, listener);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.d(TAG, "** Article Deletion Transaction cancelled **");
                    realm.close();
                    // A failed delete still leads to the insert, so the listener always receives
                    // exactly one result, from the insert transaction.
                    insertArticles(articleList, sectionId, isHomeSection, isRefreshing, listener);
                }
            });
        } else {
            // Not refreshing: no delete is needed, and the insert numbers the batch after the
            // section's stored maximum.
            insertArticles(articleList, sectionId, isHomeSection, isRefreshing, listener);
        }
    }

    /**
     * Method to get the List of all the navigation sections (no subsections) present in database
     *
     * @return: List of all the navigation section
     */
    public List<Section> getNavigationSections(Realm realm) {
        // Uses the caller's Realm and leaves closing it to the caller; always returns a list,
        // empty when nothing matches or the query throws.
        List<Section> sections = new ArrayList<>();
        try {
            // A parentSectionId of 0 marks a top-level section.
            RealmResults<Section> sectionRealmResults = realm.where(Section.class).equalTo("parentSectionId", 0).findAll();
            if (sectionRealmResults.isLoaded()) {
                Iterator<Section> sectionIterator = realm.copyFromRealm(sectionRealmResults).iterator();
                while (sectionIterator.hasNext()) {
                    Section section = sectionIterator.next();
                    // Sections with a non-empty subsection list are left out, so only leaf
                    // top-level sections count as navigation sections.
                    if (section.getSubSectionList() == null || section.getSubSectionList().size() == 0) {
                        sections.add(section);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed, and the list collected so far, possibly empty, is returned.
            e.printStackTrace();
        }
        return sections;
    }

    /**
     * Method to get the ids of the HOME navigation sections
     *
     * @return: array of section ids, or null if there are none
     */
    public Integer[] getFrequentlyBrowsedSectionIds() {
        // Returns null rather than an empty array when no HOME section exists, so callers must
        // check for null before querying with the ids.
        Integer[] sectionIdArray = null;
        List<Integer> sectionIds = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            List<Section> navigationSections = getNavigationSections(realm);
            if (navigationSections != null) {
                for (Section section : navigationSections) {
                    // Case-insensitive title match, the exact inverse of the filter clearCache
                    // uses.
                    if (section.getTitle().equalsIgnoreCase("HOME")) {
                        sectionIds.add(section.getSectionId());
                    }
                }
                if (!sectionIds.isEmpty()) {
                    sectionIdArray = convertIntegers(sectionIds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return sectionIdArray;
    }

    /**
     * Method to get a List of all the sub sections according to a section id
     *
     * @param sectionId: id of the section
     * @return: List of all the subsections according to a section id
     */
    public List<Section> getSubSectionsBySectionId(int sectionId) {
        // Returns detached copies of the direct children of sectionId, or an empty list; deeper
        // levels are not walked.
        Realm realm = Realm.getDefaultInstance();
        List<Section> sections = new ArrayList<>();
        try {
            // Passing 0 returns every top-level section, including those that have subsections.
            RealmResults<Section> sectionRealmResults = realm.where(Section.class).equalTo("parentSectionId", sectionId).findAll();
            if (sectionRealmResults.isLoaded()) {
                Iterator<Section> sectionIterator = realm.copyFromRealm(sectionRealmResults).iterator();
                while (sectionIterator.hasNext()) {
                    Section section = sectionIterator.next();
                    sections.add(section);
                }
            }
        } finally {
            realm.close();
        }
        return sections;
    }

    /**
     * Method to get a list of all the sections present in database
     *
     * @return: List of all the sections present in database
     */
    public List<Section> getAllSections() {
        // Returns detached copies of every stored section, top-level and sub, in query order.
        Realm realm = Realm.getDefaultInstance();
        List<Section> sections = new ArrayList<>();
        try {
            RealmResults<Section> sectionRealmResults = realm.where(Section.class).findAll();
            if (sectionRealmResults.isLoaded()) {
                Iterator<Section> sectionIterator = realm.copyFromRealm(sectionRealmResults).iterator();
                while (sectionIterator.hasNext()) {
                    Section section = sectionIterator.next();
                    sections.add(section);
                }
            }
        } finally {
            realm.close();
        }
        return sections;
    }

    /**
     * Method to get a list of all the print sections present in database
     *
     * @return: List of all the print sections present in database
     */
    public List<PrintSection> getAllPrintSections() {
        // Returns null, not an empty list, when no print sections are stored.
        Realm realm = Realm.getDefaultInstance();
        List<PrintSection> printSections = null;
        try {
            RealmResults<PrintSection> printSectionRealmResults = realm.where(PrintSection.class).findAll();
            if (printSectionRealmResults.isLoaded()) {
                // copyFromRealm runs only when there are results, which is what leaves
                // printSections null on an empty table.
                if (!printSectionRealmResults.isEmpty()) {
                    printSections = realm.copyFromRealm(printSectionRealmResults);
                }
            }
        } finally {
            realm.close();
        }
        return printSections;
    }

    /**
     * Method to get a list of all the articles according to a section id
     *
     * @param sectionId: section id
     * @return: List of all the articles according to a section id
     */
    public List<Article> getArticlesBySectionId(int sectionId) {
        // Returns the section's articles in association order, and an empty list when the section
        // has no links.
        Realm realm = Realm.getDefaultInstance();
        List<Article> articles = new ArrayList<>();
        try {
            // The id array is already sorted by the association order field, which is the order
            // the result must follow.
            String[] articleArray = getArticlesIdsFromAssociation(sectionId);
            if (articleArray != null && articleArray.length > 0) {
                RealmResults<Article> articleRealmResults = realm.where(Article.class).in("documentId", articleArray).findAll();
                if (articleRealmResults.isLoaded()) {
                    List<Article> articles1 = realm.copyFromRealm(articleRealmResults);
                    // Rebuilds the order from the id array because the in() query returns rows in
                    // its own order. Example: ids [b, a, c] with stored articles a and b gives [b,
                    // a]; ids with no stored article are skipped.
                    for (String documentId : articleArray) {
                        for (Article article : articles1) {
                            if (article.getDocumentId().equals(documentId)) {
                                articles.add(article);
                                break;
                            }
                        }
                    }
                }
            }
        } finally {
            realm.close();
        }
        return articles;
    }

    /**
     * Method to get a list of all the bookmarked articles
     *
     * @return: List of bookmarked articles
     */
    public List<Article> getBookmarkedArticles(Realm realm) {
        // Uses the caller's Realm and leaves closing it to the caller; only articles whose
        // bookmarked value is exactly "1" are returned, as detached copies.
        List<Article> articles = new ArrayList<>();
        try {
            // Sorted by bookmarkedTime, descending, so the most recent bookmark comes first.
            RealmResults<Article> articleRealmResults = realm.where(Article.class).equalTo("bookmarked", "1").findAll().sort("bookmarkedTime", Sort.DESCENDING);
            if (articleRealmResults.isLoaded()) {
                List<Article> articles1 = realm.copyFromRealm(articleRealmResults);
                for (Article article : articles1) {
                    articles.add(article);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articles;
    }

    /**
     * Print articles are not read from the database; always returns null.
     *
     * @param sectionId: section id
     * @param date       : date
     * @return: null
     */
    public List<Article> getPrintArticlesFromDB(int sectionId, String date) {
        return null;
    }

    /**
     * Method to get a list of all the articles according to a section id and publication date
     *
     * @param sectionId: section id
     * @param date       : date
     * @return: List of all the articles according to a section id
     */
    public List<Article> getArticlesBySectionIdAndDate(int sectionId, String date) {
        // Like getArticlesBySectionId, but also keeps only articles whose publicationDate starts
        // with the given text, ignoring case.
        Realm realm = Realm.getDefaultInstance();
        List<Article> articles = new ArrayList<>();
        try {
            String[] articleArray = getArticlesIdsFromAssociation(sectionId);
            if (articleArray != null && articleArray.length > 0) {
                // A prefix match, so a date-only value matches stored values that carry a time
                // after the date.
                RealmResults<Article> articleRealmResults = realm.where(Article.class).beginsWith("publicationDate", date, Case.INSENSITIVE)
                        .in("documentId", articleArray).findAll();
                if (articleRealmResults.isLoaded()) {
                    List<Article> articles1 = realm.copyFromRealm(articleRealmResults);
                    for (String documentId : articleArray) {
                        for (Article article : articles1) {
                            if (article.getDocumentId().equals(documentId)) {
                                articles.add(article);
                                break;
                            }
                        }
                    }
                }
            }
        } finally {
            realm.close();
        }
        return articles;
    }

    /**
     * Works on the caller's Realm and returns a managed object or null; the insert paths use it
     * inside their transaction to read the stored bookmark state.
     */
    private Article getArticleByArticleId(Realm realm, String articleId) {
        Article article = null;
        try {
            // findFirst returns null when no article has this documentId.
            article = realm.where(Article.class).equalTo("documentId", articleId).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return article;
    }

    /**
     * Method to get a article for the particular article ID.
     *
     * @param articleId: article id
     * @return: article
     */

    public Article getArticleByArticleId(String articleId) {
        // Opens its own Realm and returns a detached copy, or null when the id is unknown or the
        // query throws.
        Article article = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            article = realm.where(Article.class).equalTo("documentId", articleId).findFirst();
            if (article != null) {
                // Copying before the finally block closes the Realm keeps the returned article
                // readable.
                article = realm.copyFromRealm(article);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return article;
    }

    /**
     * Method to get a list of all the PDF covers present in database
     *
     * @return: List of all the PDF covers present in database
     */
    public List<PdfCover> getAllPdfCovers() {
        // Returns detached copies of all covers, empty when there are none.
        Realm realm = Realm.getDefaultInstance();
        List<PdfCover> pdfCovers = new ArrayList<>();
        try {
            // Sorted ascending by fileRank.
            RealmResults<PdfCover> pdfCoverRealmResults = realm.where(PdfCover.class).findAll().sort("fileRank");
            if (pdfCoverRealmResults.isLoaded()) {
                List<PdfCover> pdfCovers1 = realm.copyFromRealm(pdfCoverRealmResults);
                for (PdfCover pdfCover : pdfCovers1) {
                    pdfCovers.add(pdfCover);
                }
            }
        } finally {
            realm.close();
        }
        return pdfCovers;
    }

    /**
     * Selects the section's unbookmarked articles that sit after the first CACHE_ARTICLE_COUNT
     * positions; returns null when the section has that many articles or fewer.
     */
    public RealmResults<Article> getArticlesForHousekeeping(int sectionId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Article> articles = null;
        try {
            String[] articlesToDeleteArray = getArticlesIdsFromAssociation(sectionId);
            if (articlesToDeleteArray != null && articlesToDeleteArray.length > 0) {
                // Example: a section with 20 links in order keeps positions 0 to 14, and the ids
                // at positions 15 to 19 become candidates.
                if (articlesToDeleteArray.length > CACHE_ARTICLE_COUNT) {
                    // copyOfRange's upper bound is exclusive, so the slice runs through the last
                    // id.
                    String[] articles1 = Arrays.copyOfRange(articlesToDeleteArray, CACHE_ARTICLE_COUNT, articlesToDeleteArray.length);
                    articles = realm.where(Article.class).equalTo("bookmarked", "0").in("documentId", articles1).findAll();
                }
            }
        } finally {
            realm.close();
        }
        return articles;
    }

    /**
     * Among the given ids, picks unbookmarked articles whose association list is null or empty,
     * that is, articles linked to no section.
     */
    public RealmList<Article> getArticlesForDeletion(String[] articleArray) {
        Realm realm = Realm.getDefaultInstance();
        RealmList<Article> articles = new RealmList<>();
        try {
            if (articleArray != null && articleArray.length > 0) {
                RealmResults<Article> articles1 = realm.where(Article.class).equalTo("bookmarked", "0").in("documentId", articleArray).findAll();
                if (articles1.isLoaded()) {
                    for (Article article : articles1) {
                        if (article.getArticleSectionAssociation() == null || article.getArticleSectionAssociation().size() == 0) {
                            articles.add(article);
                        }
                    }
                }
            }
        } finally {
            realm.close();
        }
        return articles;
    }

    /**
     * Returns the section's unbookmarked articles, or null when the section has no links.
     */
    public RealmResults<Article> getArticlesForDeletion(int sectionId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Article> articles = null;
        try {
            String[] articleArray = getArticlesIdsFromAssociation(sectionId);
            if (articleArray != null && articleArray.length > 0) {
                // Bookmarked articles are excluded, so a section delete never removes a bookmark.
                articles = realm.where(Article.class).equalTo("bookmarked", "0").in("documentId", articleArray).findAll();
            }
        } finally {
            realm.close();
        }
        return articles;
    }

    /**
     * Same as the int overload across several sections at once; null when none of the sections has
     * links.
     */
    public RealmResults<Article> getArticlesForDeletion(Integer[] sectionIdArray) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Article> articles = null;
        try {
            String[] articleArray = getArticlesIdsFromAssociation(sectionIdArray);
            if (articleArray != null && articleArray.length > 0) {
                articles = realm.where(Article.class).equalTo("bookmarked", "0").in("documentId", articleArray).findAll();
            }
        } finally {
            realm.close();
        }
        return articles;
    }

    /**
     * Collects the article ids linked to any of the given sections in query order; an article
     * linked to two of them appears twice. Always returns an array, empty when nothing matches.
     */
    public String[] getArticlesIdsFromAssociation(Integer[] sectionIdArray) {
        Realm realm = Realm.getDefaultInstance();
        List<String> articles = new ArrayList<>();
        try {
            // in() matches a link whose sectionId equals any element of the array.
            RealmResults<ArticleSectionAssociation> articleSectionAssociationRealmResults = realm.where(ArticleSectionAssociation.class).in("sectionId", sectionIdArray).findAll();
            if (articleSectionAssociationRealmResults.isLoaded() && articleSectionAssociationRealmResults != null) {
                for (ArticleSectionAssociation articleSectionAssociation : articleSectionAssociationRealmResults) {
                    articles.add(articleSectionAssociation.getArticleId());
                }
            }
        } finally {
            realm.close();
        }
        return articles.toArray(new String[articles.size()]);
    }

    /**
     * Returns the section's article ids sorted ascending by the link's order field; housekeeping
     * and section reads both rely on this ordering.
     */
    public String[] getArticlesIdsFromAssociation(int sectionId) {
        Realm realm = Realm.getDefaultInstance();
        List<String> articles = new ArrayList<>();
        try {
            // Example: links with orders 3, 1, 2 for articles c, a, b give [a, b, c].
            RealmResults<ArticleSectionAssociation> articleSectionAssociationRealmResults = realm.where(ArticleSectionAssociation.class).equalTo("sectionId", sectionId).findAll().sort("order");
            if (articleSectionAssociationRealmResults.isLoaded() && articleSectionAssociationRealmResults != null) {
                for (ArticleSectionAssociation articleSectionAssociation : articleSectionAssociationRealmResults) {
                    articles.add(articleSectionAssociation.getArticleId());
                }
            }
        } finally {
            realm.close();
        }
        return articles.toArray(new String[articles.size()]);
    }

    /**
     * Runs one synchronous transaction that calls cascadeDelete on the section's articles past the
     * CACHE_ARTICLE_COUNT cut.
     */
    public void houseKeepArticles(final int sectionId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The candidates are fetched by a helper that opens its own default Realm, not
                    // the transaction Realm passed in.
                    RealmResults<Article> articleRealmResults = getArticlesForHousekeeping(sectionId);
                    if (articleRealmResults != null) {
                        for (Article article : articleRealmResults) {
                            article.cascadeDelete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Method to delete the articles of a section which are not bookmarked
     */
    public void deleteArticlesBySection(final int sectionId) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Loaded through the helper that skips bookmarked articles, so only
                    // unbookmarked ones are passed to cascadeDelete.
                    RealmResults<Article> articleRealmResults = getArticlesForDeletion(sectionId);
                    if (articleRealmResults != null) {
                        for (Article article : articleRealmResults) {
                            article.cascadeDelete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Multi-section variant of deleteArticlesBySection, using the array overload to find the
     * unbookmarked articles.
     */
    public void deleteArticlesBySectionIds(final Integer[] sectionIdArray) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<Article> articleRealmResults = getArticlesForDeletion(sectionIdArray);
                    if (articleRealmResults != null) {
                        for (Article article : articleRealmResults) {
                            article.cascadeDelete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Within one transaction, finds every article linked to any of the given sections and calls
     * cascadeDelete on the unbookmarked ones; bookmarked articles stay.
     */
    public void deleteAllArticlesBySectionIds(final Integer[] sectionIdArray) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    List<String> articleIds = new ArrayList<>();
                    RealmResults<ArticleSectionAssociation> articleSectionAssociationRealmResults = realm.where(ArticleSectionAssociation.class).in("sectionId", sectionIdArray).findAll();
                    if (articleSectionAssociationRealmResults != null && articleSectionAssociationRealmResults.isLoaded()) {
                        // distinct on articleId lists an article linked to several of the sections
                        // only once.
                        RealmResults<ArticleSectionAssociation> articleSectionAssociationRealmResults1 = articleSectionAssociationRealmResults.distinct("articleId");
                        for (ArticleSectionAssociation articleSectionAssociation : articleSectionAssociationRealmResults1) {
                            articleIds.add(articleSectionAssociation.getArticleId());
                        }
                        if (!articleIds.isEmpty()) {
                            String[] articleArray = articleIds.toArray(new String[articleIds.size()]);
                            if (articleArray != null && articleArray.length > 0) {
                                // The bookmarked == "0" filter is applied here, after the ids are
                                // gathered.
                                RealmResults<Article> articleRealmResults = realm.where(Article.class).equalTo("bookmarked", "0").in("documentId", articleArray).findAll();
                                if (articleRealmResults != null && articleRealmResults.isLoaded()) {
                                    for (Article article : articleRealmResults) {
                                        article.cascadeDelete();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the highest order stored for the section, or 0 when the section has no links or the
     * query throws, so numbering a new batch from this value plus 1 starts at 1 for an empty
     * section.
     */
    private int getMaxOrderBySection(Realm realm, int sectionId) {
        int maxOrder = 0;
        try {
            // Sorting descending puts the largest order first. Example: orders 4, 9, 2 give 9.
            RealmResults<ArticleSectionAssociation> articleSectionAssociations = realm.where(ArticleSectionAssociation.class).equalTo("sectionId", sectionId).findAll().sort("order", Sort.DESCENDING);
            if (articleSectionAssociations != null && articleSectionAssociations.size() > 0) {
                ArticleSectionAssociation articleSectionAssociation = articleSectionAssociations.get(0);
                maxOrder = articleSectionAssociation.getOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxOrder;
    }

    /**
     * Returns the article's stored links across all sections in query order; empty when there are
     * none or the query throws.
     */
    public List<ArticleSectionAssociation> getArticlesSectionAssociation(String articleId) {
        Realm realm = Realm.getDefaultInstance();
        List<ArticleSectionAssociation> articleSectionAssociationList = new ArrayList<>();
        try {
            // Matched by articleId, so links to every section come back, not just one.
            RealmResults<ArticleSectionAssociation> articleSectionAssociationRealmResults = realm.where(ArticleSectionAssociation.class).equalTo("articleId", articleId).findAll();
            for (ArticleSectionAssociation articleSectionAssociation : articleSectionAssociationRealmResults) {
                articleSectionAssociationList.add(articleSectionAssociation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return articleSectionAssociationList;
    }

    public void houseKeepPdfs() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Select all PdfSections not dated within the last seven days
                    String[] daysDate = STUtil.getLastSevenDaysDate();
                    if (daysDate != null && daysDate.length > 0) {
                        // The group holds one notEqualTo per date, joined by Realm's default AND,
                        // so a PDF section matches only when its date differs from every one of
                        // the seven.
                        RealmQuery<PdfSection> pdfSectionRealmQuery = realm.where(PdfSection.class).beginGroup();
                        for (String date : daysDate) {
                            // Each call adds a condition; reassigning the query keeps the chain on
                            // one RealmQuery.
                            pdfSectionRealmQuery = pdfSectionRealmQuery.notEqualTo("date", date);
                        }
                        // Example: with dates D1 to D7, a section dated D3 fails the D3 condition
                        // and stays, while one dated outside the list matches all seven and is
                        // deleted.
                        RealmResults<PdfSection> pdfSectionRealmResults = pdfSectionRealmQuery.endGroup().findAll();
                        for (PdfSection pdfSection : pdfSectionRealmResults) {
                            // For each of them delete the PdfSection
                            pdfSection.cascadeDelete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes the article with this documentId whatever its bookmark state; an unknown id does
     * nothing.
     */
    public void deleteBookmarkedArticle(final String articleId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Article article = realm.where(Article.class).equalTo("documentId", articleId).findFirst();
                    if (article != null)
                        article.cascadeDelete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Method to set or clear the bookmark flag of the given articles in the database
     *
     * @param articleIds: article ids
     */
    public void removeAllBookmarks(final List<String> articleIds, final boolean isBookmarked) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Ids with no stored article are simply not matched; the rest are updated in
                    // one transaction.
                    RealmResults<Article> articleRealmResults = realm.where(Article.class)
                            .in("documentId", articleIds.toArray(new String[articleIds.size()]))
                            .findAll();
                    Date date = new Date();
                    for (Article article : articleRealmResults) {
                        // The flag is written as the string "1" or "0", the values every bookmark
                        // query in this class compares against.
                        article.setBookmarked(isBookmarked ? "1" : "0");
                        // Clearing a bookmark also clears its time, so it drops out of the
                        // bookmarkedTime ordering.
                        article.setBookmarkedTime(isBookmarked ? STUtil.getCurrentDateTIme() : null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Clears the flag to "0" and the time to null; this puts the article back among the candidates
     * of the unbookmarked-only deletions.
     */
    public void removeBookmark(final String articleId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Article article = realm.where(Article.class).equalTo("documentId", articleId).findFirst();
                    if (article != null) {
                        article.setBookmarked("0");
                        article.setBookmarkedTime(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Sets the flag to "1" and stamps the current time from STUtil, which moves the article to the
     * front of the bookmark lists.
     */
    public void addBookmark(final String articleId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Article article = realm.where(Article.class).equalTo("documentId", articleId).findFirst();
                    Date date = new Date();
                    if (article != null) {
                        article.setBookmarked("1");
                        article.setBookmarkedTime(STUtil.getCurrentDateTIme());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns false for an unknown id or when the query throws, as well as for articles not marked
     * read.
     */
    public boolean isRead(String articleId) {
        boolean isRead = false;
        Realm realm = Realm.getDefaultInstance();
        try {
            Article article = realm.where(Article.class).equalTo("documentId", articleId).findFirst();
            if (article != null)
                isRead = article.isRead();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return isRead;
    }

    /**
     * Marks the given articles as read
     *
     * @param articleIds
     */
    public void readArticles(final List<String> articleIds) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Ids with no stored article are ignored; all matched articles are updated in
                    // one transaction.
                    RealmResults<Article> articleRealmResults = realm.where(Article.class)
                            .in("documentId", articleIds.toArray(new String[articleIds.size()]))
                            .findAll();
                    for (Article article : articleRealmResults) {
                        // The read flag is only ever set to true here.
                        article.setRead(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the bookmarked article ids joined by commas, newest bookmark first, or an empty
     * string when there are none.
     */
    public String getBookmarkedArticleIds() {
        Realm realm = Realm.getDefaultInstance();
        StringBuffer bookmarkedArticleIds = new StringBuffer();
        try {
            RealmResults<Article> articleRealmResults = realm.where(Article.class).equalTo("bookmarked", "1").findAll().sort("bookmarkedTime", Sort.DESCENDING);
            if (articleRealmResults.isLoaded()) {
                Iterator<Article> articleIterator = articleRealmResults.iterator();
                while (articleIterator.hasNext()) {
                    Article article = articleIterator.next();
                    // Every id is followed by a comma; the step below drops the last one.
                    bookmarkedArticleIds.append(article.getDocumentId() + ",");
                }
                // drop the trailing comma
                if (bookmarkedArticleIds.length() > 0) {
                    // Example: ids a and b build "a,b," and become "a,b".
                    bookmarkedArticleIds = new StringBuffer(bookmarkedArticleIds.substring(0, bookmarkedArticleIds.length() - 1));
                }
            }
        } finally {
            realm.close();
        }
        return bookmarkedArticleIds.toString();
    }
}
