/*
 * Declares one getter and one setter for each stored property of article metadata, so that Realm
 * can route reads and writes of a managed object to the database instead of to plain Java fields.
 */
package io.realm;

public interface ArticleMetadataRealmProxyInterface {
    public int realmGet$addToHome();
    public void realmSet$addToHome(int value);
    public String realmGet$customByline();
    public void realmSet$customByline(String value);
    public String realmGet$documentId();
    public void realmSet$documentId(String value);
    public String realmGet$moreFeed();
    public void realmSet$moreFeed(String value);
    public String realmGet$moreText();
    public void realmSet$moreText(String value);
    public String realmGet$queueGroupName();
    public void realmSet$queueGroupName(String value);
    public int realmGet$queueOrder();
    public void realmSet$queueOrder(int value);
}
