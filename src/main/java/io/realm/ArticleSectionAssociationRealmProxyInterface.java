/*
 * Accessors for a record joining an article to a section, carrying an order value and a String
 * compositeKey; the article id is a String while the section id is an int.
 */
package io.realm;

public interface ArticleSectionAssociationRealmProxyInterface {
    public String realmGet$articleId();
    public void realmSet$articleId(String value);
    public String realmGet$compositeKey();
    public void realmSet$compositeKey(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public int realmGet$sectionId();
    public void realmSet$sectionId(int value);
}
