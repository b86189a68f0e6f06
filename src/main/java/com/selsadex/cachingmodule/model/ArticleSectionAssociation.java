/*
 * Realm row joining an article, by its id string, to a section, by its int id, with the article's
 * position in that section. The static getCompositeKey derives the primary-key value from the two
 * ids. Nothing here fills compositeKey from them: it holds whatever setCompositeKey was given.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Links an article to a section at a position (order) in that section's list.
 */
public class ArticleSectionAssociation extends RealmObject {
    @PrimaryKey
    private String compositeKey;
    private String articleId;
    private int sectionId;
    /**
     * The article's position in the section's list, as set.
     */
    private int order;

    /**
     * One link per article and section.
     */
    public static String getCompositeKey(ArticleSectionAssociation association) {
        // Article "abc" in section 12 gives "abc_12". The same pair always gives the same key, and
        // a null article id gives "null_12".
        return association.getArticleId() + "_" + association.getSectionId();
    }

    public String getCompositeKey() {
        return compositeKey;
    }

    public void setCompositeKey(String compositeKey) {
        this.compositeKey = compositeKey;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
