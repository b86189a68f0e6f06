/*
 * Accessors for a display-type record; its hide and timestamp settings are stored as Strings, not
 * booleans, so callers must interpret the text themselves.
 */
package io.realm;

public interface DisplayTypeRealmProxyInterface {
    public String realmGet$displayUpdatedTimestamp();
    public void realmSet$displayUpdatedTimestamp(String value);
    public String realmGet$hideArticleComments();
    public void realmSet$hideArticleComments(String value);
    public String realmGet$hideArticleMedia();
    public void realmSet$hideArticleMedia(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
