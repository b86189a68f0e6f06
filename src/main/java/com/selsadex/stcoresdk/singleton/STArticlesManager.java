/*
 * Keeps app-wide article data in static fields: a main list, an Outbrain list, a push list, home
 * headers, banners and one current article. getInstance must run first because it creates the
 * empty lists and reads screen density, and until then those statics are null. findArticleById
 * searches the three article lists in turn. The article-list getters return copies, while home
 * headers and banners are returned directly.
 */
package com.selsadex.stcoresdk.singleton;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.stcoresdk.parsingmodel.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * @overview This class represent singleton lists of articles, shared in entire application.
 */
public class STArticlesManager {

  private static STArticlesManager mInstance = null;

  static DisplayMetrics metrics;

  private static List<Article> mArticleList;
  private static List<Article> mOBArticleList;
  private static List<Article> mPushArticleList;
  private static List<Banner> mBannerList;

  private Section currentSection;

  private static List<RealmArticleHeader> mHomeHeaderList;

  /**
   * Set only by the first getInstance call; contexts passed later are ignored.
   */
  private static Context mCtx;

  private static int mDensity;

  private static Article mArticle;

  /**
   * Unlike the other fields, this one belongs to the instance rather than to the class.
   */
  private STArticlesManager(Context ctx){
    mCtx = ctx;
  }

  /**
   * The class lock makes concurrent first calls create the instance and its lists only once.
   */
  public static STArticlesManager getInstance(Context ctx){
    synchronized (STArticlesManager.class){
      if(mInstance == null){
        mInstance = new STArticlesManager(ctx);
        mArticleList = new ArrayList<>();
        mOBArticleList = new ArrayList<>();
        mPushArticleList = new ArrayList<>();
        mHomeHeaderList = new ArrayList<>();
        mBannerList = new ArrayList<>();
        // System resources give the device's display metrics without using ctx.
        metrics = Resources.getSystem().getDisplayMetrics();
        mDensity = metrics.densityDpi;
      }
      return mInstance;
    }
  }

  public static List<Banner> getBanners() {
    return mBannerList;
  }

  public static void setBanners(List<Banner> bannerList) {
    mBannerList = bannerList;
  }

  /**
   * The copy keeps callers from changing the stored list, and addAll throws NullPointerException
   * if the stored list is null.
   */
  public static List<Article> getPushArticleList(){
    List<Article> pushArticals = new ArrayList<>();
    pushArticals.addAll(mPushArticleList);
    return pushArticals;
  }

  public static void setPushArticleList(List<Article> pushArticleList){
    mPushArticleList = pushArticleList;
  }

  /**
   * Checks the main list, then Outbrain, then push, stopping at the first match. If docId "A" is
   * in both main and push, main's article is returned. With no match, a fresh Article comes back
   * instead of null.
   */
  public static Article findArticleById(String docId){
    Article article = new Article();
    if(mArticleList != null){
      for (Article a : mArticleList) {
        if (a.getDocumentId().equals(docId)) {
          article = a;
          break;
        }
      }
    }

    // The next list is searched only while the current result's document id is null or empty.
    if (TextUtils.isEmpty(article.getDocumentId())) {
      if(mOBArticleList != null){
        for (Article a : mOBArticleList) {
          if (a.getDocumentId().equals(docId)) {
            article = a;
            break;
          }
        }
      }
    }

    if (TextUtils.isEmpty(article.getDocumentId())) {
      if(mPushArticleList != null){
        for (Article a : mPushArticleList) {
          if (a.getDocumentId().equals(docId)) {
            article = a;
            break;
          }
        }
      }
    }

    return article;

  }

  /**
   * Clears the lists in place, so a list a caller handed in is emptied too.
   */
  public void clearArticles(){
    if(mArticleList != null && mArticleList.size() > 0){
      mArticleList.clear();
    }
    if(mOBArticleList != null && mOBArticleList.size() > 0){
      mOBArticleList.clear();
    }
    if(mPushArticleList != null && mPushArticleList.size() > 0){
      mPushArticleList.clear();
    }

    mArticle = null;
  }

  public List<Article> getArticles(){
    List<Article> articles = new ArrayList<>();
    articles.addAll(mArticleList);
    return articles;
  }

  /**
   * Nulling the field first for the same list stops clearArticles from emptying it before it is
   * stored again. Either way, the Outbrain list, the push list and the current article are also
   * cleared.
   */
  public void setArticles(List<Article> articles){
    if (mArticleList == articles) {
      mArticleList = null;
    }
    clearArticles();
    mArticleList = articles;
  }

  public List<Article> getOutbrainArticles(){
    List<Article> articles = new ArrayList<>();
    articles.addAll(mOBArticleList);
    return articles;
  }

  /**
   * A different list empties the old one in place, but passing the same reference keeps its
   * contents.
   */
  public void setOutbrainArticles(List<Article> articles){
    if (mOBArticleList != articles) {
      mOBArticleList.clear();
    }
    mOBArticleList = articles;
  }

  /**
   * Appends without dropping duplicates.
   */
  public void updateArticles(List<Article> articles){
    if(mArticleList != null){
      mArticleList.addAll(articles);
    }
  }

  /**
   * Replaces the first article with the same document id and adds nothing when none matches. set
   * is not a structural change, and break ends the loop at once.
   */
  public void updateArticle(Article article){
    if(mArticleList != null){
      for( Article a: mArticleList ) {
        if( a.getDocumentId().equals( article.getDocumentId() ) ) {
          mArticleList.set( mArticleList.indexOf( a ), article);
          break;
        }
      }
    }
  }

  public void clearHomeHeaders() {
    if (mHomeHeaderList != null && mHomeHeaderList.size() > 0) {
      mHomeHeaderList.clear();
    }
  }

  public List<RealmArticleHeader> getHomeHeaders(){
    return mHomeHeaderList;
  }

  public void setHomeHeaders(List<RealmArticleHeader> articles) {
    if (mHomeHeaderList != articles) {
      clearHomeHeaders();
    }
    mHomeHeaderList = articles;
  }

  /**
   * The contains check skips headers already present by equals, and each check scans the whole
   * list.
   */
  public void addHomeHeaders(List<RealmArticleHeader> articles) {
    for (RealmArticleHeader a : articles) {
      if (!mHomeHeaderList.contains(a))
        mHomeHeaderList.add(a);
    }
  }

  /**
   * Screen density in dpi, read once at the first getInstance call; it is 0 before that.
   */
  public static int getDensity(){
    return mDensity;
  }

  public void setCurrentSection(Section section){
    this.currentSection = section;
  }

  public Section getCurrentSection(){
    return currentSection;
  }

  public static Article getArticle() {
    return mArticle;
  }

  public static void setArticle(Article article) {
    STArticlesManager.mArticle = article;
  }
}
