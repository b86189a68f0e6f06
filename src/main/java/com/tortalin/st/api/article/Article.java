/*
 * Empty base type extended by AdsArticle and held in the article lists of ArticleAPIManager.
 */
package com.tortalin.st.api.article;

public class Article {
}
